/**
 * Turns an angle step and a radius step into board offsets by table lookup. boardX scales a radius
 * entry by a sine entry and boardY scales it by a cosine entry, each through FixedMath.mulScaled.
 * Angles from 0 to 42 fold onto the eleven-entry tables through mapIndex. The sign is chosen
 * separately from the angle's range.
 */
public final class CurveTables {
    public static final int[] cosines = new int[] {
            65536, 64263, 62002, 58817, 54277, 49111, 43011, 32661, 21229, 12852,
            4046
    };
    public static final int[] sines = new int[] {
            0, 12852, 21229, 28904, 36726, 43393, 49446, 56817, 62002, 64263, 65410
    };
    public static final int[] radii = new int[] {
            0, 14921, 22528, 30134, 38034, 45641, 57929
    };

    // Folds an index above 10 back into the range of the 11-entry tables.
    private static int mapIndex(int angle) {
        // Worked folds: 15 gives 6, 25 gives 4, 35 gives 7 and 42 gives 0. A negative angle, or
        // one above 42, yields an index outside the tables.
        if (angle > 10) {
            if (angle <= 21) {
                return 21 - angle;
            }
            if (angle <= 31) {
                return angle - 21;
            }
            return 42 - angle;
        }
        return angle;
    }

    private static boolean hasPositiveCosine(int angle) {
        // Cosine is negative for angles 11 through 31, so angle 20 reads entry 1 negated.
        return 11 > angle || angle > 31;
    }

    private static boolean hasPositiveSine(int angle) {
        // Sine turns negative from angle 22 on.
        return angle < 22;
    }

    private static int radiusAt(int radiusIndex) {
        return FixedMath.identity(radii[radiusIndex]);
    }

    private static int cosineAt(int angle) {
        int mapped = mapIndex(angle);
        boolean positive = hasPositiveCosine(angle);
        int value = FixedMath.identity(cosines[mapped]);
        return positive ? value : FixedMath.negate(value);
    }

    private static int sineAt(int angle) {
        int mapped = mapIndex(angle);
        boolean positive = hasPositiveSine(angle);
        int value = FixedMath.identity(sines[mapped]);
        return positive ? value : FixedMath.negate(value);
    }

    public static int boardY(int angle, int radiusIndex) {
        // radiusIndex must be 0 through 6, the length of radii.
        int radius = FixedMath.passValue(radiusAt(radiusIndex));
        int cosine = FixedMath.passValue(cosineAt(angle));
        return FixedMath.passValue(FixedMath.mulScaled(radius, 16, cosine));
    }

    public static int boardX(int angle, int radiusIndex) {
        int radius = FixedMath.passValue(radiusAt(radiusIndex));
        int sine = FixedMath.passValue(sineAt(angle));
        return FixedMath.passValue(FixedMath.mulScaled(radius, 16, sine));
    }
}
