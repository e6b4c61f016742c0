/**
 * Static helpers for fields packed in an int: the upper 16 bits, the style bits 16 to 18 (mask
 * 0x70000), and two flags that packFlags writes to bit 19 (524288) and bit 20 (1048576). Every
 * helper first calls StateUtil.check.
 */
public final class PackedFlags
{
  public static int getHigh(int value)
  {
    StateUtil.check();
    return value >>> 16;
  }

  public static int getStyle(int value) {
    StateUtil.check();
    return value & 0x70000;
  }

  public static short getMaxValue() {
    StateUtil.check();
    return 255;
  }

  // clears bits 19 and 20 before setting the given flags
  private static int withFlags(int value, int flags) {
    StateUtil.check();
    return value & 0xFFE7FFFF | flags;
  }

  public static int packFlags(int value, boolean highContrast, boolean initialized) {
    int flags = 0;
    if (highContrast) {
      flags |= 524288;
    }
    if (initialized) {
      flags |= 1048576;
    }
    return withFlags(value, flags);
  }
}
