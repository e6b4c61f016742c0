/*
 * Static wrappers over a java.util.Vector holding Bitmap elements; new vectors start empty and
 * grow by 32 slots at a time.
 */
import java.util.Vector;

public final class VectorUtil {
    public static Vector newVector() {
        return createVector(0, 32);
    }

    private static Vector createVector(int initialCapacity, int capacityIncrement) {
        return new Vector(initialCapacity, capacityIncrement);
    }

    /**
     * Throws ClassCastException if the stored element is not a Bitmap.
     */
    public static Bitmap getElement(int index, Vector vector) {
        return (Bitmap)vector.elementAt(index);
    }

    public static boolean isEmpty(Vector vector) {
        return vector.isEmpty();
    }

    public static void addElement(Bitmap bitmap, Vector vector) {
        vector.addElement(bitmap);
    }

    /**
     * Removes only the first equal element, and does nothing if none is found.
     */
    public static void removeElement(Bitmap bitmap, Vector vector) {
        vector.removeElement(bitmap);
    }
}
