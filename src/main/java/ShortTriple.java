/**
 * Helpers for three-element {@code short} arrays.
 */
public final class ShortTriple {
  public static short[] newShortTriple() {
    return new short[3];
  }

  /**
   * The setters and of narrow each int to short, so values outside -32768..32767 wrap.
   */
  public static void setFirst(int v, short[] t) {
    t[0] = (short) v;
  }

  public static void setSecond(int v, short[] t) {
    t[1] = (short) v;
  }

  public static void setThird(int v, short[] t) {
    t[2] = (short) v;
  }

  public static short[] of(int a, int b, int c) {
    short[] out = new short[3];
    out[0] = (short) a;
    out[1] = (short) b;
    out[2] = (short) c;
    return out;
  }

  /**
   * Reads three bytes in order as unsigned values 0..255.
   */
  public static void readShorts(Bitmap parser, short[] out) {
    out[0] = (short) Crc32Util.unsignedByte(parser.readByte());
    out[1] = (short) Crc32Util.unsignedByte(parser.readByte());
    out[2] = (short) Crc32Util.unsignedByte(parser.readByte());
  }

  public static int getSecondValue(short[] t) {
    return t[1];
  }

  public static int getThirdValue(short[] t) {
    return t[2];
  }

  public static int getFirst(short[] t) {
    return t[0];
  }

  public static short[] cast(Object o) {
    return (short[]) o;
  }

  /**
   * copy allocates a new array, while copyInto overwrites dst and returns it. Both read exactly
   * three entries of src.
   */
  public static short[] copy(short[] src) {
    short[] dst = new short[3];
    dst[0] = src[0];
    dst[1] = src[1];
    dst[2] = src[2];
    return dst;
  }

  public static short[] copyInto(short[] src, short[] dst) {
    dst[0] = src[0];
    dst[1] = src[1];
    dst[2] = src[2];
    return dst;
  }

  /**
   * Compares only the first three entries; any extra entries in longer arrays are ignored.
   */
  public static boolean equalsTriple(short[] a, short[] b) {
    boolean equal = false;
    if (b[0] == a[0] && b[1] == a[1] && b[2] == a[2]) {
      equal = true;
    }

    return equal;
  }
}
