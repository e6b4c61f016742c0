import java.util.Vector;

public final class ItemVector {
    public static int indexOfItem(Listener listener, Vector vector) {
        return vector.indexOf(listener);
    }

    public static Vector newVector() {
        return createVector(0, 32);
    }

    private static Vector createVector(int i, int j) {
        return new Vector(i, j);
    }

    public static int sizeOf(Vector vector) {
        return vector.size();
    }

    public static void setItemAt(Listener listener, int index, Vector vector) {
        vector.setElementAt(listener, index);
    }

    public static Listener getItemAt(int i, Vector vector) {
        return (Listener)vector.elementAt(i);
    }

    public static void removeItemAt(int index, Vector vector) {
        vector.removeElementAt(index);
    }

    private static void ensureCapacity(int capacity, Vector vector) {
        vector.ensureCapacity(capacity);
    }

    public static void setSize(int i, Vector vector) {
        vector.setSize(i);
    }

    public static void fillFrom(Bitmap d, Vector vector) {
        int len = d.readShort();
        clearAll(vector);
        ensureCapacity(len, vector);
        int i = 0;

        while(i < len) {
            addItem(Listener.cast(d.readValue((byte)0, true, false)), vector);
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
