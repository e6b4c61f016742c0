public class TimedAction extends BaseScreen
{
    // -1 while no countdown is running
    public static int startTick;

    public final void markStart()
    {
        startTick = currentTick();
        this.setSecondaryValue(0);
    }

    public final void startCooldown()
    {
        WidgetManager panel = BaseScreen.getTextPanel();

        this.setSecondaryValue(0);
        panel.resetSlot(11);
        GameScreen3 screen = GameScreen3.getInstance();

        screen.packetHandler.setIndex(TurnState.create().score);
        panel.setSlot(12, BaseScreen.getLevelCount());
    }

    public static boolean isTimerArmed()
    {
        return startTick != -1;
    }

    public final boolean isTimeExpired()
    {
        int i = currentTick();

        return i - startTick > 500;
    }

    public static int currentTick()
    {
        return GameRoot.getScreen().total;
    }

    public final int getActionType(int i)
    {
        int action = 2;

        if (i == 4)
        {
            if (WidgetManager.isSlotVisible(11))
            {
                this.startCooldown();
            }
            action = 0;
        }
        return action;
    }

    public int getMode()
    {
        int oldMode = super.getMode();

        startTick = -1;
        GameScreen3 screen = GameScreen3.getInstance();
        OptionsScreen3 handler = screen.packetHandler;
        TurnState turn = TurnState.create();

        handler.setIndex(turn.score);
        WidgetManager panel = BaseScreen.getTextPanel();

        handler.setVisible(true);
        panel.resetSlot(12);
        panel.setSlot(11, BaseScreen.getLevelCount());
        screen.controller.tick();
        return oldMode;
    }

    public int getStatus()
    {
        WidgetManager panel = BaseScreen.getTextPanel();

        if (panel.isSlotActive(12))
        {
            panel.resetSlot(12);
            this.markStart();
        }
        return isTimerArmed() && this.isTimeExpired() ? 1 : 0;
    }

    public void applyEnabled(boolean flag)
    {
        Widget3 handler = GameScreen3.getInstance().packetHandler;
        WidgetManager panel = BaseScreen.getTextPanel();

        panel.refreshSlot(12);
        panel.refreshSlot(11);
        handler.setVisible(false);
    }

    public final int getDefaultAction()
    {
        return 3;
    }
}
