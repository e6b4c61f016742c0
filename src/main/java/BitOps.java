/**
 * Static bit helpers: test whether any masked bit is set, or extract a masked field with an
 * unsigned right shift.
 */
public final class BitOps {
    public static boolean hasBits(int value, int mask) {
        return (value & mask) != 0;
    }

    public static int extractBits(int value, int mask, int shift) {
        return shiftRightUnsigned(value & mask, shift);
    }

    private static int shiftRightUnsigned(int value, int shift) {
        return value >>> shift;
    }
}
