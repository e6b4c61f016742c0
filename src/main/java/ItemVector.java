/*
 * Static helpers over a java.util.Vector of Listener objects, each a thin wrapper on the matching
 * Vector method. fillFrom replaces a vector's contents with values read from a bitmap stream.
 */
import java.util.Vector;

public final class ItemVector {
    public static int indexOfItem(Listener listener, Vector vector) {
        return vector.indexOf(listener);
    }

    /**
     * New vectors start empty and grow by 32 slots at a time.
     */
    public static Vector newVector() {
        return createVector(0, 32);
    }

    private static Vector createVector(int initialCapacity, int capacityIncrement) {
        return new Vector(initialCapacity, capacityIncrement);
    }

    public static int sizeOf(Vector vector) {
        return vector.size();
    }

    public static void setItemAt(Listener listener, int index, Vector vector) {
        vector.setElementAt(listener, index);
    }

    /**
     * Throws ClassCastException if the stored element is not a Listener.
     */
    public static Listener getItemAt(int index, Vector vector) {
        return (Listener)vector.elementAt(index);
    }

    public static void removeItemAt(int index, Vector vector) {
        vector.removeElementAt(index);
    }

    private static void ensureCapacity(int capacity, Vector vector) {
        vector.ensureCapacity(capacity);
    }

    public static void setSize(int size, Vector vector) {
        vector.setSize(size);
    }

    /**
     * Reads a short count, then that many values cast to Listener. The old contents are always
     * dropped first, so a count of zero or less leaves the vector empty.
     */
    public static void fillFrom(Bitmap bitmap, Vector vector) {
        int count = bitmap.readShort();
        clearAll(vector);
        ensureCapacity(count, vector);
        int i = 0;

        while(i < count) {
            addItem(Listener.cast(bitmap.readValue((byte)0, true, false)), vector);
            ++i;
        }

    }

    private static void clearAll(Vector vector) {
        vector.removeAllElements();
    }

    public static void addItem(Listener item, Vector vector) {
        vector.addElement(item);
    }
}
