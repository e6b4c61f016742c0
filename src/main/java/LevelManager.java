/**
 * Creates, saves and clears the game held in the static currentLevel. startLevel clears
 * GameState's current data, then restores a saved game from a session record or builds a new one:
 * mode 0 gives a SelectionState, mode 1 a StageGame, and any other mode gives null. Single-player
 * games use record 2 for mode 0 and record 3 otherwise. saveLevel picks the record from the game's
 * kind and writes only when hasSeveralHumans is false and hasSelection is true. New games fill
 * consecutive entries from the occupied seats out of four, numbered from the end, so three players
 * get 2, 1 and 0. Multiplayer advanced boards get 6 for both categories instead of the player's
 * strongest and weakest.
 */
public final class LevelManager
{

    public static boolean hasSavedGame(TurnState2 setup)
    {
        if(!setup.multiplayer)
        {
            return GameContext2.getSession().recordAt(slotFor(setup)).hasData;
        } else
        {
            return false;
        }
    }

    public final void startLevel(TurnState2 setup)
    {
        if(currentLevel != null)
            currentLevel = null;
        GameState.getInstance().getCurrent().clear();
        if(hasSavedGame(setup))
            currentLevel = loadSavedGame(setup);
        else
            currentLevel = createNewGame(setup);
    }

    public final void saveLevel()
    {
        TurnState game = currentLevel;
        if(game != null && !game.hasSeveralHumans() && game.hasSelection())
        {
            int slot = getSlotCode(game);
            GameSession session = GameContext2.getSession();
            game.writeState(session.recordAt(slot));
        }
    }

    public static void releaseSlot(TurnState2 setup)
    {
        if(!setup.multiplayer)
        {
            closeSlot(slotFor(setup));
        }
    }

    private static int slotFor(TurnState2 setup)
    {
        int slot;
        if(setup.mode == 0)
            slot = 2;
        else
            slot = 3;
        return slot;
    }

    private static int getSlotCode(TurnState game)
    {
        return game.kind != 0 ? 3 : 2;
    }

    public static void resetProgress()
    {
        currentLevel.restart();
    }

    public static void resetCurrent()
    {
        if(currentLevel != null)
            currentLevel.clearIndex();
        releaseSlot(TurnState2.getCurrent());
    }

    public final void resetLevels()
    {
        resetCurrent();
        closeSlot(2);
        closeSlot(3);
    }

    private static void closeSlot(int slot)
    {
        GameContext2.getSession().recordAt(slot).setHasData(false);
    }

    private TurnState loadSavedGame(TurnState2 setup)
    {
        TurnState game = createByType(setup);
        readFromSlot(game, slotFor(setup));
        return game;
    }

    private TurnState createNewGame(TurnState2 setup)
    {
        TurnState game = createByType(setup);
        addPlayers(game, setup);
        game.restart();
        return game;
    }

    private static void readFromSlot(TurnState game, int slot)
    {
        game.readState(GameContext2.getSession().recordAt(slot));
    }

    private void addPlayers(TurnState game, TurnState2 setup)
    {
        int playerCount = setup.countMatches(3);
        game.resize(playerCount);
        int next = 0;
        int wedgesNeeded = game.wedgesToWin;
        for(int slot = 0; slot < 4; slot++)
        {
            int owner = setup.getOwner(slot);
            int kind = setup.getKind(slot);
            Player2 player = null;
            if(owner != 0)
                player = new Player2(wedgesNeeded, indexFromEnd(playerCount, next), kind);
            if(owner != 0)
            {
                game.setEntry(player, next);
                next++;
            }
        }

    }

    public static int indexFromEnd(int count, int index)
    {
        return count - index - 1;
    }

    private TurnState createByType(TurnState2 setup)
    {
        TurnState game = null;
        if(setup.mode == 0)
            game = createBasic(setup);
        else
        if(setup.mode == 1)
            game = createAdvanced(setup);
        return game;
    }

    private TurnState createBasic(TurnState2 setup)
    {
        SelectionState game = new SelectionState();
        game.wedgesToWin = setup.wedgesToWin;
        game.board = new TileCodec(setup.boardVariant);
        return game;
    }

    private TurnState createAdvanced(TurnState2 setup)
    {
        StageGame game = new StageGame(setup.turn, setup.roll);
        AnswerStats stats = Statistics.getGlobal();
        int lowest = 6;
        int highest = 6;
        if(!setup.multiplayer)
        {
            highest = stats.getWeakestCategory();
            lowest = stats.getStrongestCategory();
        }
        game.board = new PairedSwitch(lowest, highest);
        return game;
    }

    public static LevelManager getInstance()
    {
        return GameContext2.getLevelManager();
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
