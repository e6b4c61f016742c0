public final class RowAnimator extends BaseScreen
{

    public final int getStatus()
    {
        char c = '\0';
        GameScreen3 gamescreen3 = GameScreen3.getInstance();
        SlotPanel slotpanel = gamescreen3.tickRunner.getInfoView();
        TurnState turnstate = TurnState.create();
        int i = 0;
        boolean flag = false;
        int j = getElapsedTime();
        int k = turnstate.capacity;
        k--;
        int l = maxRow;
        for(int i1 = k; i1 >= l; i1--)
        {
            Player2 player2 = turnstate.entryAt(i1);
            int j1 = k - i1;
            i = j - j1 * 150;
            flag = slotpanel.tryPlace(player2, IntUtil.identity(i1), i, 5, 1000);
            if(flag)
                player2.commit();
        }

        if(l > 0 && i > 650)
            l = --maxRow;
        if(l == 0 && flag)
        {
            BaseMenu basemenu = gamescreen3.menu;
            basemenu.onToggle(true);
            basemenu.setVisible(true);
            c = '\001';
        }
        return c;
    }

    public final int getMode()
    {
        int i = super.getMode();
        TurnState turnstate = TurnState.create();
        int j = turnstate.capacity;
        j--;
        GameScreen3 gamescreen3 = GameScreen3.getInstance();
        SlotPanel slotpanel = gamescreen3.tickRunner.getInfoView();
        BaseMenu basemenu = gamescreen3.menu;
        basemenu.setVisible(false);
        BoardScreen controlport = gamescreen3.controller;
        controlport.stopTick();
        setBaseTime(500);
        maxRow = j;
        for(int l = j; l >= 0; l--)
        {
            Player2 player2 = turnstate.entryAt(l);
            int k1 = j - l;
            player2.setLocation(k1);
            player2.setTarget(AbstractWidget.defaultKey(), player2.current, k1);
            slotpanel.tryPlace(player2, IntUtil.identity(l), 500, 5, 1000);
        }

        slotpanel.setAllMatching(AbstractWidget.defaultKey(), true, turnstate);
        return i;
    }

    public final int getDefaultAction()
    {
        return 0;
    }

    public static int maxRow;
}
