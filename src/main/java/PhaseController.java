public final class PhaseController extends BaseScreen
{
    public final int getMode()
    {
        int oldMode = super.getMode();
        TurnState turn = TurnState.create();
        BoneChain chain = turn.stats;
        BoardScreen bar = getPhaseBar();
        WidgetManager panel = BaseScreen.getTextPanel();

        bar.setActive(true);
        bar.setDialAngle(turn.score);
        bar.setSpeed(true);
        if (turn.isSingle())
        {
            bar.showBoard(false);
        }
        else
        {
            GameScreen3.getInstance().asStatusBar().refreshPanel();
        }

        if (turn.isWon())
        {
            panel.setSlot(7, BaseScreen.getLevelCount());
            panel.deactivateSlot(7);
        }
        else
        {
            bar.selectPanel(chain.focusIndex);
            if (turn.isRemote() && !turn.isReady())
            {
                GameScreen3.getInstance().asOptionsScreen().setDialAngle(1);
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
        BoardScreen bar = getPhaseBar();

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
        if (!BoardScreen.isFalse() && !bar.isBlocked())
        {
            bar.onResume();
        }
        if (bar.isBlocked())
        {
            bar.setActive(false);
            bar.clearRefs();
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
        ItemStore.getInstance().getItem(15).deactivate();
    }

    public final int getDefaultAction()
    {
        return 0;
    }

    private static BoardScreen getPhaseBar()
    {
        return GameScreen3.getInstance().controller;
    }
}
