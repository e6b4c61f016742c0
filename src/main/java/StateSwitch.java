public final class StateSwitch extends BaseScreen
{

    public final void applyEnabled(boolean flag)
    {
    }

    public final int getStatus()
    {
        return 1;
    }

    public final int getMode()
    {
        int mode = super.getMode();
        StageGame game = StageGame.current();
        int phase = game.getCurrentPhase();
        StatusBar.showPhase(phase, true);
        phase = game.getCurrentPhase();
        StatusBar.showPhase(phase, false);
        return mode;
    }
}
