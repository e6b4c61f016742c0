public final class CurveTables {
    public static final int[] curveA = new int[] {
            65536, 64263, 62002, 58817, 54277, 49111, 43011, 32661, 21229, 12852,
            4046
    };
    public static final int[] curveB = new int[] {
            0, 12852, 21229, 28904, 36726, 43393, 49446, 56817, 62002, 64263, 65410
    };
    public static final int[] curveC = new int[] {
            0, 14921, 22528, 30134, 38034, 45641, 57929
    };

    // Folds an index above 10 back into the range of the 11-entry tables.
    private static int mapIndex(int idx) {
        if (idx > 10) {
            if (idx <= 21) {
                return 21 - idx;
            }
            if (idx <= 31) {
                return idx - 21;
            }
            return 42 - idx;
        }
        return idx;
    }

    private static boolean isEdgeRange(int idx) {
        return 11 > idx || idx > 31;
    }

    private static boolean inFirstRange(int idx) {
        return idx < 22;
    }

    private static int lookupC(int idx) {
        return FixedMath.identity(curveC[idx]);
    }

    private static int lookupA(int idx) {
        int mapped = mapIndex(idx);
        boolean edge = isEdgeRange(idx);
        int value = FixedMath.identity(curveA[mapped]);
        return edge ? value : FixedMath.negate(value);
    }

    private static int lookupB(int idx) {
        int mapped = mapIndex(idx);
        boolean first = inFirstRange(idx);
        int value = FixedMath.identity(curveB[mapped]);
        return first ? value : FixedMath.negate(value);
    }

    public static int interpolateA(int idx, int variant) {
        int c = FixedMath.passValue(lookupC(variant));
        int a = FixedMath.passValue(lookupA(idx));
        return FixedMath.passValue(FixedMath.mulScaled(c, 16, a));
    }

    public static int interpolateB(int idx, int variant) {
        int c = FixedMath.passValue(lookupC(variant));
        int b = FixedMath.passValue(lookupB(idx));
        return FixedMath.passValue(FixedMath.mulScaled(c, 16, b));
    }
}
