/**
 * Computes a CRC-32 with the reflected polynomial 0xEDB88320 over a byte range, rebuilding the
 * 256-entry table on each call.
 */
public final class Crc32Util {
  public static long crc32(byte[] data, int offset, int length) {
    final long[] table = new long[256];

    for (int i = 0; i < 256; i++) {
      long entry = (long) i;

      for (int j = 0; j < 8; j++) {
        if ((entry & 0x1L) != 0) {
          entry = 0xEDB88320L ^ (entry >> 1L);
        }
        else {
          entry >>= 1;
        }
      }

      table[i] = entry;
    }

    long crc = 0xFFFFFFFFL;
    for (int i = offset; i < length + offset; i++) {
      // Only the low 8 bits of the XOR index the table, so sign-extended bytes do no harm.
      crc = table[(int) (crc ^ (long) data[i]) & 0xFF] ^ (crc >> 8);
    }

    return crc ^ 0xFFFFFFFFL;
  }

  public static int unsignedByte(byte value) {
    return value & 0xFF;
  }
}
