// Cheat-code entry: marks the profile dirty, passes its id and value to the top screen, and for id 15 also switches itself on.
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
