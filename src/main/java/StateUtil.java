// Empty check hooks left by the original build (their checks were compiled out).
public final class StateUtil {
   public static void check() {
   }

   public static void ensureReady() {
   }

   public static void reset() {
   }
}
