/**
 * Provides plus and minus 65536 as the forward and reverse scales and tests a scale's direction by
 * its sign through FixedMath.
 */
public final class WindowMasks {
    public static boolean isForward(int scale) {
        return FixedMath.isPositive(scale);
    }

    public static int forwardScale() {
        return FixedMath.identity(65536);
    }

    public static int reverseScale() {
        return FixedMath.identity(-65536);
    }
}
