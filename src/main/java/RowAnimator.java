/**
 * Screen step that brings player tokens in row by row, from the last entry down to 0. enter hides
 * the menu, stops the info panel tick, and gives each player a location and target from its order
 * counted from the end. Each update replays placement for the rows started so far, each one 150 ms
 * behind the previous. Once the lowest started row's time passes 650 ms, the next row is added;
 * with four players, row 2 joins after row 3 passes 650 ms and runs 150 ms behind it. When row 0
 * is started and placed, the menu is shown again and update returns 1, otherwise 0.
 */
public final class RowAnimator extends BaseScreen
{

    public final int update()
    {
        int status = 0;
        GameScreen3 hud = GameScreen3.getInstance();
        SlotPanel tokens = hud.scene.getTokenLayer();
        TurnState turn = TurnState.create();
        int time = 0;
        boolean placed = false;
        int elapsed = getElapsedTime();
        int last = turn.capacity;
        last--;
        int lowest = lastStartedRow;
        for(int row = last; row >= lowest; row--)
        {
            Player2 player = turn.entryAt(row);
            int order = last - row;
            time = elapsed - order * 150;
            placed = tokens.tryPlace(player, IntUtil.identity(row), time, 5, 1000);
            if(placed)
                player.commit();
        }

        if(lowest > 0 && time > 650)
            lowest = --lastStartedRow;
        if(lowest == 0 && placed)
        {
            BaseMenu menu = hud.menu;
            menu.onToggle(true);
            menu.setVisible(true);
            status = 1;
        }
        return status;
    }

    public final int enter()
    {
        int mode = super.enter();
        TurnState turn = TurnState.create();
        int last = turn.capacity;
        last--;
        GameScreen3 hud = GameScreen3.getInstance();
        SlotPanel tokens = hud.scene.getTokenLayer();
        BaseMenu menu = hud.menu;
        menu.setVisible(false);
        BoardScreen controller = hud.infoPanel;
        controller.stopTick();
        setBaseTime(500);
        lastStartedRow = last;
        for(int row = last; row >= 0; row--)
        {
            Player2 player = turn.entryAt(row);
            int order = last - row;
            player.setLocation(order);
            player.setTarget(AbstractWidget.defaultKey(), player.current, order);
            tokens.tryPlace(player, IntUtil.identity(row), 500, 5, 1000);
        }

        tokens.setTokensVisibleAt(AbstractWidget.defaultKey(), true, turn);
        return mode;
    }

    public final int leftSoftKeyCommand()
    {
        return 0;
    }

    public static int lastStartedRow;
}
