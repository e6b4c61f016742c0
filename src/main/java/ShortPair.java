/**
 * Treats a two-element short array as a pair, with static getters, setters and a factory for a
 * zeroed pair.
 */
public final class ShortPair
{
  public static short getFirst(short[] pair)
  {
    return pair[0];
  }

  public static short getSecond(short[] pair) {
    return pair[1];
  }

  public static void setFirst(short value, short[] pair) {
    pair[0] = value;
  }

  public static void setSecond(short value, short[] pair) {
    pair[1] = value;
  }

  public static short[] newPair() {
    return new short[2];
  }
}
