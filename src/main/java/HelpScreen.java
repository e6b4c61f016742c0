/**
 * On entry shows the current game phase; update reports 1 once getElapsedTime exceeds 1375, and
 * the left soft key command is 0.
 */
public final class HelpScreen extends BaseScreen
{
	final public int enter() 
	{
		int mode = super.enter();

		int currentPhase = StageGame.current().getCurrentPhase();

		StatusBar.showPhase(currentPhase, false);

		return mode;
	}
	
	public final void applyEnabled(boolean enabled)
	{
	}
	
	final public int update() 
	{
		int status = 0;

		if (getElapsedTime() > 1375)
			status = 1;

		return status;
	}
	
	final public int leftSoftKeyCommand()
	{
		return 0;
	}
}
