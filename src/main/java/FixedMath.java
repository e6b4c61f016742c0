// Fixed-point arithmetic with a configurable fraction shift; each operation first notifies MathGuard.
public final class FixedMath {
    public static int zero() {
        MathGuard.check();
        return 0;
    }

    public static int identity(int value) {
        MathGuard.check();
        return value;
    }

    private static boolean isNegative(int value) {
        MathGuard.check();
        if (value < 0) {
            return true;
        }
        return false;
    }

    public static boolean isPositive(int value) {
        MathGuard.check();
        if (!isNegative(value)) {
            return true;
        }
        return false;
    }

    public static int shiftRight(int shift, int value) {
        MathGuard.check();
        return value >> shift;
    }

    public static int passThrough(int value) {
        MathGuard.check();
        return value;
    }

    /**
     * Squares a fixed-point value, since mulScaled computes value * value >> shift; with shift 16,
     * 0.5 (32768) becomes 0.25 (16384).
     */
    private static int scaleSelf(int shift, int value) {
        MathGuard.check();
        return mulScaled(value, shift, value);
    }

    private static int abs(int value) {
        MathGuard.check();
        if (value < 0) {
            return negate(value);
        }
        return value;
    }

    /**
     * Widening to long keeps the shift from overflowing; with shift 16, 4.0 (262144) shifted gives
     * 2^34, whose root 131072 is 2.0.
     */
    public static int sqrtOfShifted(int shift, int value) {
        return identity((int) Math.sqrt((long) value << shift));
    }

    private static int atan(int shift, int value) {
        int magnitude = abs(value);
        // magnitudes above one are folded through the reciprocal
        if (gt(powerOfTwo(shift), magnitude)) {
            if (isPositive(value)) {
                int bound = halfPi(shift);
                return subtract(atan(shift, reciprocal(shift, value)), bound);
            }
            int negBound = negate(halfPi(shift));
            return subtract(atan(shift, reciprocal(shift, value)), negBound);
        }
        // odd polynomial evaluated in the square of the value
        int square = passValue(scaleSelf(shift, value));
        // Horner-style nesting: each step multiplies the running term by the square, and the last
        // step multiplies by value itself, so the sign of the result follows the sign of value.
        int term = mulScaled(square, shift, passValue(rescale(1365, shift)));
        int term1 = mulScaled(square, shift, subtract(rescale(5579, shift), term));
        int term2 = mulScaled(square, shift, add(rescale(11805, shift), term1));
        int term3 = mulScaled(square, shift, subtract(rescale(21646, shift), term2));
        return mulScaled(add(rescale(65527, shift), term3), shift, value);
    }

    public static int shiftRightChecked(int shift, int value) {
        MathGuard.check();
        passValue(value);
        return value >> shift;
    }

    public static int shiftLeft(int shift, int value) {
        MathGuard.check();
        passValue(value);
        return value << shift;
    }

    /**
     * Both add and subtract route their result through passThrough, so every arithmetic step also
     * reaches MathGuard.check.
     */
    public static int add(int a, int b) {
        MathGuard.check();
        return passThrough(b + a);
    }

    /**
     * The operand order is reversed: the result is the second argument minus the first, so
     * subtract(3, 10) is 7.
     */
    public static int subtract(int a, int b) {
        MathGuard.check();
        return passThrough(b - a);
    }

    /**
     * The divisor comes first; integer division truncates toward zero, and a zero divisor throws
     * ArithmeticException.
     */
    public static int divide(int divisor, int value) {
        MathGuard.check();
        return identity(value / divisor);
    }

    public static int negate(int value) {
        MathGuard.check();
        return identity(-value);
    }

    /**
     * lt(a, b) is true when b < a, so lt(epsilon(), v) asks whether v is below 10.
     */
    private static boolean lt(int a, int b) {
        MathGuard.check();
        if (b < a) {
            return true;
        }
        return false;
    }

    public static boolean gt(int a, int b) {
        MathGuard.check();
        if (b > a) {
            return true;
        }
        return false;
    }

    public static boolean isEqual(int a, int b) {
        MathGuard.check();
        if (b == a) {
            return true;
        }
        return false;
    }

    public static int atan2(int x, int y, int shift) {
        MathGuard.check();
        int absX = abs(x);
        // When |x| is under 10 raw units, the ratio is not formed: the result is 0 if |y| is also
        // under 10, otherwise pi/2 or -pi/2 by the sign of y.
        if (lt(epsilon(), absX)) {
            int absY = abs(y);
            // both components near zero
            if (lt(epsilon(), absY)) {
                return fixedZero();
            }
            if (isPositive(y)) {
                return halfPi(shift);
            }
            return negate(halfPi(shift));
        }
        // divScaled(x, shift, y) yields (y << shift) / x, the slope y/x in the same fixed-point
        // format.
        int ratio = passValue(divScaled(x, shift, y));
        if (isNegative(x)) {
            // For negative x, the angle is pi - atan(|y/x|), negated when y is negative, so with y
            // of 0 and negative x the result is pi.
            int folded = subtract(passValue(atan(shift, abs(ratio))), pi(shift));
            if (isNegative(y)) {
                return negate(folded);
            }
            return folded;
        }
        return atan(shift, ratio);
    }

    public static int shiftLeftFixed(int value, int shift) {
        MathGuard.check();
        return identity(value << shift);
    }

    private static int pi(int shift) {
        MathGuard.check();
        // 205887 / 65536 is about 3.1416; rescale converts it to the requested fraction width.
        return rescale(205887, shift);
    }

    private static int halfPi(int shift) {
        MathGuard.check();
        return shiftDown(1, pi(shift));
    }

    private static int epsilon() {
        MathGuard.check();
        // The threshold is a fixed 10 raw units and does not scale with shift.
        return identity(10);
    }

    public static int powerOfTwo(int shift) {
        MathGuard.check();
        return identity(1 << shift);
    }

    public static int fixedZero() {
        MathGuard.check();
        return identity(0);
    }

    // converts a constant with 16 fraction bits to the given shift
    private static int rescale(int value, int shift) {
        MathGuard.check();
        if (shift == 16) {
            return identity(value);
        }
        // For example, 65527 rescaled to shift 8 is 65527 >> 8 = 255, and to shift 20 it is 65527
        // << 4.
        if (shift < 16) {
            return identity(value >> 16 - shift);
        }
        return identity(value << shift - 16);
    }

    private static int reciprocal(int shift, int value) {
        MathGuard.check();
        // Computes 2^62 / value and then shifts right by 62 - 2*shift; with shift 16, 2.0 (131072)
        // gives 2^45 >> 30 = 32768, which is 0.5, and a zero value throws ArithmeticException.
        return identity((int) (4611686018427387904L / value >> 62 - 2 * shift));
    }

    private static int shiftDown(int shift, int value) {
        MathGuard.check();
        return identity(value >> shift);
    }

    public static int divScaled(int divisor, int shift, int value) {
        MathGuard.check();
        // The value is widened to long before the shift; with shift 16, 1.0 / 2.0 gives 2^32 /
        // 2^17 = 32768, which is 0.5.
        return identity((int) (((long) value << shift) / divisor));
    }

    public static int mulScaled(int factor, int shift, int value) {
        MathGuard.check();
        // The product is taken in long and narrowed to int only after the shift, so intermediate
        // products above 32 bits survive.
        return identity((int) ((long) value * factor >> shift));
    }

    public static int passValue(int value) {
        MathGuard.check();
        return value;
    }
}
