public final class PhaseUtil {

    public PhaseUtil() {
    }

    public static boolean isReadyPhase() {
        return true;
    }

    public static boolean isActivePhase() {
        return true;
    }

    public static boolean isInactivePhase() {
        return false;
    }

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

    public static int phaseToIndex(int i) {
        if (i == 3) {
            return 1;
        } else {
            return 0;
        }
    }
}
