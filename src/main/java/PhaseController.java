/**
 * Screen phase that shows the rolled die on the info panel and waits for the slot 6 and 7
 * animations before handing control back. enter picks the panel and the starting animation slot
 * from the turn state. update is polled and returns 0 while waiting and 1 once the panel reports
 * blocked, after which the panel is deactivated. applyEnabled refreshes both slots and deactivates
 * store item 15.
 */
public final class PhaseController extends BaseScreen
{
    public final int enter()
    {
        int mode = super.enter();
        TurnState turn = TurnState.create();
        BoneChain card = turn.stats;
        BoardScreen bar = getPhaseBar();
        WidgetManager animations = BaseScreen.getAnimations();

        bar.setActive(true);
        bar.setDieValue(turn.roll);
        bar.setDieShown(true);
        if (turn.isClassic())
        {
            bar.showBoard(false);
        }
        else
        {
            GameScreen3.getInstance().asStatusBar().refreshPanel();
        }

        if (turn.isWon())
        {
            // A won turn starts slot 7 and deactivates it at once, with no panel selected.
            animations.setSlot(7, BaseScreen.forwardScale());
            animations.deactivateSlot(7);
        }
        else
        {
            bar.selectPanel(card.correctAnswer);
            if (turn.isStage() && !turn.isReady())
            {
                GameScreen3.getInstance().asOptionsScreen().setDieValue(1);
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
            
            // A ready turn starts slot 6 directly; otherwise slot 7 runs first and update starts
            // slot 6 later.
            animations.setSlot(slot, BaseScreen.forwardScale());
        }
        return mode;
    }

    public final int update()
    {
        WidgetManager animations = BaseScreen.getAnimations();
        TurnState turn = TurnState.create();
        boolean ready = turn.isReady();
        BoardScreen bar = getPhaseBar();

        // If the turn is not ready, wait for slot 7 to become active before anything else.
        if (!ready && !animations.isSlotActive(7))
        {
            return 0;
        }
        // Slot 6 is started here only when it is not running yet; this call returns 0 and the next
        // update continues.
        if (!WidgetManager.isSlotRunning(6))
        {
            animations.setSlot(6, BaseScreen.forwardScale());
            return 0;
        }
        if (!animations.isSlotActive(6))
        {
            return 0;
        }
        if (!BoardScreen.isFalse() && !bar.isBlocked())
        {
            bar.onResume();
        }
        // Only a blocked panel ends the phase; its references are cleared before 1 is returned.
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
        WidgetManager animations = BaseScreen.getAnimations();

        animations.refreshSlot(6);
        animations.refreshSlot(7);
        ItemStore.getInstance().getItem(15).deactivate();
    }

    public final int leftSoftKeyCommand()
    {
        return 0;
    }

    private static BoardScreen getPhaseBar()
    {
        return GameScreen3.getInstance().infoPanel;
    }
}
