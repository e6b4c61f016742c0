/**
 * Die phase that runs a start animation in slot 11 and starts a countdown after slot 12. enter
 * shows the die, starts slot 11 and disarms the timer. Key 4 while slot 11 runs switches to slot
 * 12 through startCooldown. update arms the timer once slot 12 becomes active and returns 1 once
 * more than 500 clock ticks have passed. The static startTick is shared by every instance.
 */
public class TimedAction extends BaseScreen
{
    // -1 while no countdown is running
    public static int startTick;

    public final void markStart()
    {
        startTick = currentTick();
        this.setLeftSoftKey(0);
    }

    public final void startCooldown()
    {
        WidgetManager animations = BaseScreen.getAnimations();

        // Soft key 0 is set here and in markStart; leftSoftKeyCommand returns 3 until then.
        this.setLeftSoftKey(0);
        animations.resetSlot(11);
        GameScreen3 screen = GameScreen3.getInstance();

        screen.dieScreen.setDieValue(TurnState.create().roll);
        animations.setSlot(12, BaseScreen.forwardScale());
    }

    public static boolean isTimerArmed()
    {
        return startTick != -1;
    }

    public final boolean isTimeExpired()
    {
        return currentTick() - startTick > 500;
    }

    public static int currentTick()
    {
        return GameRoot.getClock().total;
    }

    public final int getActionType(int key)
    {
        int result = 2;

        if (key == 4)
        {
            // Key 4 returns 0 even when slot 11 is not running, but the cooldown only starts while
            // it is.
            if (WidgetManager.isSlotRunning(11))
            {
                this.startCooldown();
            }
            result = 0;
        }
        return result;
    }

    public int enter()
    {
        int mode = super.enter();

        startTick = -1;
        GameScreen3 screen = GameScreen3.getInstance();
        OptionsScreen3 die = screen.dieScreen;
        TurnState turn = TurnState.create();

        die.setDieValue(turn.roll);
        WidgetManager animations = BaseScreen.getAnimations();

        die.setVisible(true);
        animations.resetSlot(12);
        animations.setSlot(11, BaseScreen.forwardScale());
        screen.infoPanel.tick();
        return mode;
    }

    public int update()
    {
        WidgetManager animations = BaseScreen.getAnimations();

        if (animations.isSlotActive(12))
        {
            animations.resetSlot(12);
            this.markStart();
        }
        // Example: a start at tick 1000 expires at 1501, because 501 > 500; the int subtraction
        // also holds across a counter wraparound.
        return isTimerArmed() && this.isTimeExpired() ? 1 : 0;
    }

    public void applyEnabled(boolean flag)
    {
        Widget3 die = GameScreen3.getInstance().dieScreen;
        WidgetManager animations = BaseScreen.getAnimations();

        animations.refreshSlot(12);
        animations.refreshSlot(11);
        die.setVisible(false);
    }

    public final int leftSoftKeyCommand()
    {
        return 3;
    }
}
