// Cheat-code entry: marks the profile dirty, passes its id and value to the top screen, and for id 15 also switches itself on.
public class ChoiceScreen extends IntArrayBuffer {
    public void activate(int key) {
        int id = this.depth;
        GameContext2.getGameState().markDirty();
        GameContext2.getTopScreen().onCommand(id, key);
        if (id == 15) {
            super.activate(key);
        }
    }

}
