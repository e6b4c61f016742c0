/**
 * Screen step that, on entering, shows the current StageGame phase on the status bar twice, first
 * with true and then with false, and finishes on its first update.
 */
public final class StateSwitch extends BaseScreen
{

    public final void applyEnabled(boolean flag)
    {
    }

    public final int update()
    {
        return 1;
    }

    public final int enter()
    {
        int mode = super.enter();
        StageGame game = StageGame.current();
        int phase = game.getCurrentPhase();
        StatusBar.showPhase(phase, true);
        phase = game.getCurrentPhase();
        StatusBar.showPhase(phase, false);
        return mode;
    }
}
