/**
 * Loads three font stream slots from the same bank: index 31 through the bank's bitmap, and 33 and
 * 32 through the bank id.
 */
public final class FontFactory
{
  public static StreamSlot getTitleFont()
  {
    return ObjectReaders.readStreamSlot(GameCache.loadBank(147474), 31);
  }

  public static StreamSlot getBodyFont() {
    return loadFont(33);
  }

  public static StreamSlot getSmallFont() {
    return loadFont(32);
  }

  private static StreamSlot loadFont(int index) {
    return ObjectReaders.loadStreamSlot(147474, index);
  }
}
