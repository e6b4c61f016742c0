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
        int i = super.getMode();
        StageGame stagegame = StageGame.current();
        int j = stagegame.getCurrentPhase();
        StatusBar.setSetting(j, true);
        j = stagegame.getCurrentPhase();
        StatusBar.setSetting(j, false);
        return i;
    }
}
