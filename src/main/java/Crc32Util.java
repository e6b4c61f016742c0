public final class Crc32Util {
  public static long crc32(byte[] b, int f, int l) {
    final long[] table = new long[256];

    for (int i = 0; i < 256; i++) {
      long tmp = (long) i;

      for (int j = 0; j < 8; j++) {
        if ((tmp & 0x1L) != 0) {
          tmp = 0xEDB88320L ^ (tmp >> 1L);
        }
        else {
          tmp >>= 1;
        }
      }

      table[i] = tmp;
    }

    long crc = 0xFFFFFFFFL;
    for (int i = f; i < l + f; i++) {
      crc = table[(int) (crc ^ (long) b[i]) & 0xFF] ^ (crc >> 8);
    }

    return crc ^ 0xFFFFFFFFL;
  }

  public static int unsignedByte(byte value) {
    return value & 0xFF;
  }
}
