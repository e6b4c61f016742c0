import java.util.Vector;

public final class VectorUtil {
    public static Vector newVector() {
        return createVector(0, 32);
    }

    private static Vector createVector(int i, int j) {
        return new Vector(i, j);
    }

    public static Bitmap getElement(int i, Vector vector) {
        return (Bitmap)vector.elementAt(i);
    }

    public static boolean isEmpty(Vector vector) {
        return vector.isEmpty();
    }

    public static void addElement(Bitmap d, Vector vector) {
        vector.addElement(d);
    }

    public static void removeElement(Bitmap d, Vector vector) {
        vector.removeElement(d);
    }
}
