/**
 * Adds each tick's deltaTime to elapsed. Once elapsed exceeds limit, it unregisters the task and
 * passes timeout code -92 to isKeyDown. attach resets elapsed and restarts the task only when
 * limit is positive. Key 6 saves and quits.
 */
public class TimedScreen extends BaseScreen2
{
	public int elapsed;
	public int limit;

	public void onTick(int time, int deltaTime)
	{
		this.elapsed += deltaTime;
		// The comparison is strict, so a limit of 3000 fires on the first tick that takes elapsed
		// past 3000.
		if (this.elapsed > this.limit) {
			task.unregister();
			isKeyDown(defaultTimeout());
		}
	}

	public void attach()
	{
		super.attach();
		this.elapsed = 0;
		if (this.limit > 0) {
			task.restart();
		}
	}

 	public TimedScreen(int id, int handle, int limit)
	{
		super(id, handle);

		this.limit = limit;
		this.flags = 1;
	}

	public final boolean isAllowed(int keyCode)
	{
		if (keyCode == 6) {
			GameContext2.getInstance2().saveAndQuit();
			return true;
		}

		return super.isAllowed(keyCode);
	}
	public static int defaultTimeout() {
		return -92;
	}
}
