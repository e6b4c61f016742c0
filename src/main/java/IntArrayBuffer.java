// Base of the cheat-code entries: the code digits to type, how many value digits follow, and the on/off state.
public abstract class IntArrayBuffer {
    public int depth;
    public int[] values;
    public int capacity;
    public int position;
    public boolean enabled;

    public final void load(int id, int[] keys, int count, int digits) {
        this.depth = id;
        this.values = keys;
        this.capacity = count;
        this.position = digits;
    }

    public void activate(int value) {
        enabled = true;
    }

    public void deactivate() {
        enabled = false;
    }
}
