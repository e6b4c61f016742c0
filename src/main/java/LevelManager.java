public final class LevelManager
{

    public static boolean canLoad(TurnState2 turnstate2)
    {
        if(!turnstate2.finished)
        {
            GameSession gamesession = GameContext2.getSession();
            int i = slotFor(turnstate2);
            DataBuffer playerrecord = gamesession.recordAt(i);
            return playerrecord.flagValue;
        } else
        {
            return false;
        }
    }

    public final void startLevel(TurnState2 turnstate2)
    {
        if(currentLevel != null)
            currentLevel = null;
        GameState gamestate = GameState.getInstance();
        SlotTable slottable = gamestate.getCurrent();
        slottable.clear();
        boolean flag = canLoad(turnstate2);
        if(flag)
            currentLevel = buildSimple(turnstate2);
        else
            currentLevel = buildWithTiles(turnstate2);
    }

    public final void saveLevel()
    {
        TurnState turnstate = currentLevel;
        if(turnstate != null && !turnstate.hasMultiple() && turnstate.hasSelection())
        {
            int i = getSlotCode(turnstate);
            GameSession gamesession = GameContext2.getSession();
            DataBuffer playerrecord = gamesession.recordAt(i);
            turnstate.writeState(playerrecord);
        }
    }

    public static void releaseSlot(TurnState2 turnstate2)
    {
        if(!turnstate2.finished)
        {
            int i = slotFor(turnstate2);
            closeSlot(i);
        }
    }

    private static int slotFor(TurnState2 turnstate2)
    {
        int i;
        if(turnstate2.index == 0)
            i = 2;
        else
            i = 3;
        return i;
    }

    private static int getSlotCode(TurnState turnstate)
    {
        return turnstate.kind != 0 ? 3 : 2;
    }

    public static void resetProgress()
    {
        currentLevel.restart();
    }

    public static void resetCurrent()
    {
        if(currentLevel != null)
            currentLevel.clearIndex();
        TurnState2 turnstate2 = TurnState2.getCurrent();
        releaseSlot(turnstate2);
    }

    public final void resetLevels()
    {
        resetCurrent();
        closeSlot(2);
        closeSlot(3);
    }

    private static void closeSlot(int i)
    {
        GameSession gamesession = GameContext2.getSession();
        DataBuffer playerrecord = gamesession.recordAt(i);
        playerrecord.writeBool(false);
    }

    private TurnState buildSimple(TurnState2 turnstate2)
    {
        TurnState turnstate = createByType(turnstate2);
        int i = slotFor(turnstate2);
        attachSlot(turnstate, i);
        return turnstate;
    }

    private TurnState buildWithTiles(TurnState2 turnstate2)
    {
        TurnState turnstate = createByType(turnstate2);
        loadTiles(turnstate, turnstate2);
        turnstate.restart();
        return turnstate;
    }

    private static void attachSlot(TurnState turnstate, int i)
    {
        GameSession gamesession = GameContext2.getSession();
        DataBuffer playerrecord = gamesession.recordAt(i);
        turnstate.readState(playerrecord);
    }

    private void loadTiles(TurnState turnstate, TurnState2 turnstate2)
    {
        int i = turnstate2.countMatches(3);
        turnstate.resize(i);
        int j = 0;
        int k = turnstate.defaultMode;
        for(int l = 0; l < 4; l++)
        {
            int i1 = turnstate2.getSlot(l);
            int j1 = turnstate2.getCount(l);
            Player2 player2 = null;
            if(i1 != 0)
                player2 = new Player2(k, indexFromEnd(i, j), j1);
            if(i1 != 0)
            {
                turnstate.setEntry(player2, j);
                j++;
            }
        }

    }

    public static int indexFromEnd(int i, int j)
    {
        int k = i - j - 1;
        return k;
    }

    private TurnState createByType(TurnState2 turnstate2)
    {
        TurnState turnstate = null;
        if(turnstate2.index == 0)
            turnstate = createBasic(turnstate2);
        else
        if(turnstate2.index == 1)
            turnstate = createAdvanced(turnstate2);
        return turnstate;
    }

    private TurnState createBasic(TurnState2 turnstate2)
    {
        SelectionState selectionstate = new SelectionState();
        int i = turnstate2.maxSteps;
        selectionstate.defaultMode = i;
        int j = turnstate2.lastIndex;
        TileCodec tilecodec = new TileCodec(j);
        selectionstate.rules = tilecodec;
        return selectionstate;
    }

    private TurnState createAdvanced(TurnState2 turnstate2)
    {
        StageGame stagegame = new StageGame(turnstate2.turn, turnstate2.roll);
        AnswerStats answerstats = Statistics.getGlobal();
        int i = 6;
        int j = 6;
        if(!turnstate2.finished)
        {
            j = answerstats.getHighestCategory();
            i = answerstats.getLowestCategory();
        }
        PairedSwitch pairedswitch = new PairedSwitch(i, j);
        stagegame.rules = pairedswitch;
        return stagegame;
    }

    public static LevelManager getInstance()
    {
        return GameContext2.getScreens();
    }

    public static TurnState getCurrent()
    {
        return getLevel();
    }

    private static TurnState getLevel()
    {
        return currentLevel;
    }

    public static SelectionState getBasicLevel()
    {
        return (SelectionState)getLevel();
    }

    public LevelManager()
    {
        currentLevel = null;
    }

    public static TurnState currentLevel;

}
