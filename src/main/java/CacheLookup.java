/**
 * Returns the integer stored at the given index of one cached bank.
 */
public final class CacheLookup {
   public static int lookup(int index) {
      return GameCache.loadBank(-2146680804).getInt(0 + index);
   }
}
