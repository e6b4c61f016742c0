/**
 * Browser launcher — quits the app with a pending URL to open, if the
 * "Browser-Launch-Enabled" property is "1".
 */
public final class BrowserLauncher
{
	/**
	 * Returns true only when the property is exactly "1" and quit() returns. Any throwable leaves
	 * the result false.
	 */
	final public boolean launchBrowser(ShortText text, boolean flag) {
		String url = StringUtil.toJavaString(text);
		trivialpursuitme app = trivialpursuitme.instance;
		boolean launched = false;

		String enabledStr = StringUtil.toJavaString(GameRoot.encode(StringUtil.fromString("Browser-Launch-Enabled")));
		boolean shouldLaunch = enabledStr != null && enabledStr.equals("1");

		if (shouldLaunch) {
			try {
				app.openUrlOnExit = true;
				app.url = url;
				app.quit();
				launched = true;
			}
			catch (Throwable throwable) {
			}
		}

		return launched;
	}
}
