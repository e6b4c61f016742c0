/**
 * Constant flag queries plus tests on a phase number; StageGame uses the range test to decide
 * whether the current phase is live.
 */
public final class PhaseUtil {

    public PhaseUtil() {
    }

    public static boolean isVisible() {
        return true;
    }

    public static boolean isForward() {
        return true;
    }

    public static boolean isFlagSet() {
        return false;
    }

    /**
     * Inclusive: 3 and 9 pass, 2 and 10 fail.
     */
    public static boolean isPhaseInRange(int i) {
        if (3 <= i && i <= 9) {
            return true;
        }
        return false;
    }

    public static boolean isPhaseThree(int i) {
        if (i == 3) {
            return true;
        }
        return false;
    }

    public static int linkMode(int i) {
        if (i == 3) {
            return 1;
        } else {
            return 0;
        }
    }
}
