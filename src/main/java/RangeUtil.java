/**
 * Bounds check for indices 0 to 3, plus a one-step increment.
 */
public final class RangeUtil
{

    public static boolean isInRange(int i)
    {
        return i >= 0 && i <= 3;
    }

    public static int nextIndex(int i)
    {
        return i + 1;
    }
}
