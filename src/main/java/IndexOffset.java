/**
 * Indices below 2, negatives included, get 14 added and all others get 66, so index 3 maps to 69.
 */
public final class IndexOffset {
    public static int offsetFor(int index) {
        return index < 2 ? index + 14 : index + 66;
    }
}
