/**
 * Utility helpers for simple {@code int[]} arrays.
 */
public final class IntArrays {
  /**
   * Throws ClassCastException when o is not an int[]. getFirst and getSecond need one and two
   * entries.
   */
  public static int[] asIntArray(Object o) {
    return (int[]) o;
  }

  public static int getFirst(int[] array) {
    return array[0];
  }

  public static int getSecond(int[] array) {
    return array[1];
  }
}
