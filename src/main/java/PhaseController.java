public final class PhaseController extends BaseScreen
{
    public final int getMode()
    {
        int oldMode = super.getMode();
        TurnState turn = TurnState.create();
        BoneChain chain = turn.stats;
        PhaseBar bar = getPhaseBar();
        WidgetManager panel = BaseScreen.getTextPanel();

        bar.setActive(true);
        bar.setScore(turn.score);
        bar.setLocked(true);
        if (turn.isSingle())
        {
            bar.setAnimated(false);
        }
        else
        {
            GameScreen3.getInstance().asGaMenu().update();
        }

        if (turn.isWon())
        {
            panel.setSlot(7, BaseScreen.getLevelCount());
            panel.deactivateSlot(7);
        }
        else
        {
            bar.setFocus(chain.focusIndex);
            if (turn.isRemote() && !turn.isReady())
            {
                GameScreen3.getInstance().getDpController().setDisplayMode(1);
            }
            byte slot;

            if (turn.isReady())
            {
                slot = 6;
            }
            else
            {
                slot = 7;
            }
            
            panel.setSlot(slot, BaseScreen.getLevelCount());
        }
        return oldMode;
    }

    public final int getStatus()
    {
        WidgetManager panel = BaseScreen.getTextPanel();
        TurnState turn = TurnState.create();
        boolean flag = turn.isReady();
        PhaseBar bar = getPhaseBar();

        if (!flag && !panel.isSlotActive(7))
        {
            return 0;
        }
        if (!WidgetManager.isSlotVisible(6))
        {
            panel.setSlot(6, BaseScreen.getLevelCount());
            return 0;
        }
        if (!panel.isSlotActive(6))
        {
            return 0;
        }
        if (!PhaseBar.isIdle() && !bar.isComplete())
        {
            bar.startTurn();
        }
        if (bar.isComplete())
        {
            bar.setActive(false);
            bar.finish();
            return 1;
        }
        else
        {
            return 0;
        }
    }

    public final void applyEnabled(boolean flag)
    {
        WidgetManager panel = BaseScreen.getTextPanel();

        panel.refreshSlot(6);
        panel.refreshSlot(7);
        ItemRegistry.getInstance().getItem(15).activate();
    }

    public final int getDefaultAction()
    {
        return 0;
    }

    private static PhaseBar getPhaseBar()
    {
        return GameScreen3.getInstance().controller;
    }
}
