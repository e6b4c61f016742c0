public final class WindowMasks {
    public static boolean isFlagSet(int scale) {
        return FixedMath.isPositive(scale);
    }

    public static int getLowMask() {
        return FixedMath.identity(65536);
    }

    public static int getHighMask() {
        return FixedMath.identity(-65536);
    }
}
