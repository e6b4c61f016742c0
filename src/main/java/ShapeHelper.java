public final class ShapeHelper {

  private static boolean checkInner(ShortText buffer, boolean populate, BrowserLauncher helper) {
    return checkBuffer(buffer, populate, helper);
  }

  private static BrowserLauncher newCheck() {
    final BrowserLauncher result = new BrowserLauncher();
    return result;
  }

  private static boolean checkBuffer(ShortText buffer, boolean populate, BrowserLauncher helper) {
    if (buffer.isEmpty()) {
      return false;
    }

    return helper.launchBrowser(buffer, populate);
  }

  public static boolean isSupported() {
    return true;
  }

  /**
   * Encodes the buffer and passes it to the helper, unless it encodes to
   * "NULL".
   *
   * @return <tt>false</tt> if the encoded buffer is "NULL" or empty; otherwise
   *         the helper's result
   */
  public static boolean check(ShortText buffer, boolean populate, BrowserLauncher helper) {
    // An empty encoded buffer also returns false without calling the helper.
    final ShortText decoded = GameRoot.encode(buffer);
    if (decoded.contentEquals(StringUtil.fromString("NULL"))) {
      return false;
    }

    return checkInner(decoded, populate, helper);
  }

  /**
   * Returns the shared helper, creating it on first use.
   *
   * @return the shared helper
   */
  public static BrowserLauncher sharedCheck() {
    // One helper is created per GameContext and kept on it.
    final GameContext context = GameContext.instance();
    if (context.browser == null) {
      context.browser = newCheck();
    }
    return context.browser;
  }

}
