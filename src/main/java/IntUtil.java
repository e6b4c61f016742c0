/**
 * Returns its argument unchanged, a pass-through for integer arguments.
 */
public final class IntUtil {
   public static int identity(int value) {
      return value;
   }
}
