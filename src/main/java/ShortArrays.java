// 16-bit integer (short[]) array operations.
public final class ShortArrays {
  public static int countBlocks(short[] data) {
    // Blocks are 8 shorts each, and a partial block is dropped: 20 shorts give 2.
    return data.length >> 3;
  }

  public static short[] asShortArray(Object obj) {
    return (short[]) obj;
  }

  public static short[] readShortArray(Bitmap src) {
    // The stream stores a block count, then count * 8 shorts.
    return src.readShorts(src.readInt() << 3);
  }
}
