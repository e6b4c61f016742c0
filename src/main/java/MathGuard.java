// Hook that FixedMath notifies before each operation; nothing needs guarding on this platform.
public final class MathGuard {
    public static void check() {
    }
}
