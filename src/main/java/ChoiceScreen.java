// Menu action handler — marks settings dirty, passes the action to the network context and forwards depth 15 actions to the parent.
public class ChoiceScreen extends IntArrayBuffer {
    public void activate(int key) {
        int depth = this.depth;
        GameContext2.getSettings().markDirty();
        GameContext2.getNetwork().onCommand(depth, key);
        if (depth == 15) {
            super.activate(key);
        }
    }

}
