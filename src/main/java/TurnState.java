/**
 * Shared state of one game: the players and whose turn it is, the roll, answer status and question
 * category, a time offset, and up to 14 candidate paths for the current move. create() returns the
 * current state from LevelManager rather than a new object, so every screen reads and changes the
 * same instance. render rebuilds and sorts paths from the current player's square, and
 * promoteMatch can cut them to the home square. commit records an answer, and advance passes the
 * turn. readState and writeState persist the fields in one fixed order.
 */
public abstract class TurnState {

    // ---- static factory ----

    public static TurnState create() {
        return LevelManager.getCurrent();
    }

    // ==== direct field access ====

    public boolean  flagged;
    /**
     * KIND_STAGE selects stage mode; any other value is classic.
     */
    public int      kind;
    /**
     * -1 means no selection, as set by clearIndex and tested by hasSelection.
     */
    public int    phase;
    public int     capacity;
    public int     turn;
    public int      roll;
    /**
     * 0 before any answer, 1 after a correct one, 2 after a wrong one.
     */
    public int      status;
    public int      wedgesToWin;
    public boolean  gameOver;
    public boolean  enabled; // fast-forward of AI turns
    public boolean wedgeWon;
    public int     offset;
    /**
     * 6 means not yet resolved; resolveCategory then reads the category from the board.
     */
    public int      category;
    public int levelLimit;
    public BoneChain  stats;
    public Player2[]  entries;
    /**
     * Current player. It starts at INDEX_NONE and is 0 after resize or restart.
     */
    public int    index;
    public int    selectedIndex;
    public AbstractWidget  board;

    public ShortStack[] paths = ShortStack.createArray(14); // candidate paths
    /**
     * Number of valid entries at the front of paths.
     */
    public int     count;

    // ---- kind ----

    public final boolean isClassic() {
        return !isStage();
    }

    public final boolean isStage() {
        return (this.kind == KIND_STAGE);
    }

    // ---- entry access ----

    public final Player2 currentEntry() {
        return entries[index];
    }

    public final Player2 entryAt(int i) {
        return entries[i];
    }

    // ---- position queries ----

    public final boolean hasSeveralHumans() {
        int count = 0;
        for (int i = 0; i < capacity; i++) {
            if (!entries[i].isComputer()) count++;
        }
        return (count > 1);
    }

    public final int countMatches(short value) {
        int count = 0;
        for (int i = (capacity - 1); i >= 0; i--) {
            if (entryAt(i).current == value) {
                count++;
            }
        }
        return count;
    }

    public final void advance() {
        // Wraps to 0 after the last player and counts a new turn then; with 3 players, index 2
        // goes to 0 and turn increases.
        this.index = GameUtil.wrapIndex((this.index + 1), 0, (this.capacity - 1));
        if (this.index == 0) {
            this.turn++;
        }
    }


    // ---- entry count management ----

    public final void setEntry(Player2 player, int position) {
        entries[position] = player;
    }
    public final void allocateEntries() {
        this.entries = new Player2[this.capacity];
    }

    public final void releaseEntries() {
        if (this.entries != null) {
            for (int i = 0; i < this.entries.length; i++) {
                if (this.entries[i] != null) {
                    this.entries[i] = null;
                }
            }
            this.entries = null;
        }
    }

    public final void resize(int newCount) {
        // The new array is empty, so callers fill it with setEntry before using currentEntry.
        releaseEntries();
        this.capacity = newCount;
        allocateEntries();
        this.index = 0;
    }


    // ---- selection / phases ----

    public final boolean hasSelection() {
        return (this.phase != -1);
    }

    public final void clearIndex() {
        this.phase = -1;
    }

    public final boolean canPlayCurrent() {
        return canAct(currentEntry().current);
    }

    public abstract boolean canAct(short square);

    public abstract boolean isOver();

    public abstract boolean isWon();

    public final boolean canDiscard() {
        return canRespond(currentEntry().current);
    }

    public abstract boolean canRespond(short square);

    public final int rollDie() {
        Player2 entry = currentEntry();
        short square = entry.current;
        int roll = Player2.rollDie();

        // Applies only in classic mode, for a player with all wedges on a blank or checkpoint
        // square. When randomInt(0, 9999) is below 1633, the roll becomes the square's column.
        if(isClassic() && entry.hasAllWedges()) {
            if(TileCodec.isBlank(square) || TileCodec.isCheckpoint(square)){
                if(RandomUtil.randomInt(0, 9999) < 1633){
                    roll = (TileCodec.getColumn(square) - 0);

                }
            }
        }
        this.roll = roll;
        return roll;
    }

    public final int computeResult() {
        int count = this.count;
        AbstractWidget board = this.board;
        ShortStack[] slots = this.paths;

        // The board is cast to PairedSwitch in stage mode and to TileCodec otherwise, so it must
        // be of the matching type.
        if(isStage()) {
            return Evaluator.findLowestFrame(count, slots, (PairedSwitch) board);
        }
        return Evaluator.findBestIndex(count, slots, (TileCodec) board, currentEntry());
    }

    // ---- level management ----

    public final void addLevel(int n) {
        this.offset += n;
    }

    public final void clearLevel() {
        this.offset = 0;
    }

    public final void markGameOver() {
        this.gameOver = true;
    }

    public final boolean winsWedge() {
        Player2 entry = currentEntry();
        boolean specialKey = board.isWedgeSquare(entry.current);
        boolean entrySpecial = entry.hasWedge(category);
        boolean depleted = matchesTop(entry) && entry.hasAllWedges();

        // A wedge is won on a wedge square whose category the player lacks, unless the player
        // stands on home with all wedges.
        return (specialKey && !entrySpecial && !depleted);
    }

    public final boolean matchesTop(Player2 player) {
        short defaultSquare = board.homeSquare();
        int square = player.current;
        if(defaultSquare == square) {
            return true;
        }
        return false;
    }

    // ---- result state ----

    public void setStatus(boolean correct) {
        this.status = ((correct) ? 1 : 2);
    }

    public final boolean isReady() {
        return (this.status == 1);
    }

    public final boolean hasStatus() {
        return (this.status != 0);
    }

    // ---- question category ----

    public final int resolveCategory() {
        if(this.category == 6) {
            // The looked-up category is stored, so later calls return it until resetCategory.
            category = board.questionCategory(currentEntry().current);
        }
        return category;
    }

    public final void setCategory(int category) {
        this.category = category;
    }

    public final void resetCategory() {
        this.category = 6;
    }

    // ---- event ----

    public final void commit(boolean success) {
        // Status is set first, and the category is resolved once so that the player, progress and
        // deck records all use the same value.
        setStatus(success);
        Player2 entry = this.currentEntry();
        int category = this.resolveCategory();

        if(entry.isHuman()) {
            stats.needsNewCard = true;
        }
        boolean wonWedge = false;
        if(success && this.winsWedge()) {
            wonWedge = true;
            this.wedgeWon = true;
        }
        entry.recordAnswer(wonWedge, category, success, matchesTop(entry));
        // The player's index is passed as the player number, so only index 0 reaches the global
        // statistics.
        GameState.getInstance().progress.recordFull(wonWedge, category, success, this.index, matchesTop(entry));

        GameState.getInstance().inventory.currentSlot().decks.record(category);
    }

    // ---- reset ----

    public final void applyMode() {
        int category = this.resolveCategory();
        Player2 entry = this.currentEntry();
        entry.giveWedge(category);
    }

    public void reset() {
        // Clears per-question state only; restart additionally resets turn order, players and
        // stats.
        this.clearLevel();
        this.resetCategory();
        this.wedgeWon = false;
        this.status = 0;
    }

    public void restart() {
        this.phase = 0;
        clearSelection();
        this.index = 0;
        this.turn = 0;
        reset();
        this.gameOver = false;
        this.stats.restart();
        int count = this.capacity;
        for (int i = 0; i < count; i++) {
            Player2 entry = entryAt(i);
            // Each player gets wedgesToWin and a place counted by LevelManager.indexFromEnd.
            entry.setPlace(this.wedgesToWin, LevelManager.indexFromEnd(count, i));
        }
    }

    public void readState(DataBuffer buf) {
        // Without saved data, nothing is changed.
        if (!buf.hasData) return;

        this.kind = buf.readSmallByte();
        this.phase = buf.readSmallByte();
        int playerCount = buf.readSmallByte();
        this.capacity = playerCount;

        this.turn = buf.readInt();
        this.roll = buf.readSmallByte();
        this.status = buf.readSmallByte();
        this.wedgesToWin = buf.readSmallByte();

        this.gameOver = buf.readBoolean();
        this.wedgeWon = buf.readBoolean();
        this.offset = buf.readInt();
        this.category = buf.readSmallByte();

        this.levelLimit = buf.readSmallByte();
        this.stats.readFrom(buf);

        // resize sets index to 0 and drops the old players; the saved index is read back last.
        resize(playerCount);

        for (int i = 0; i < playerCount; i++) {
            setEntry(new Player2(buf), i);
        }

        this.board.load(buf);

        this.index = buf.readSmallByte();
    }

    /**
     * Field order must match readState exactly; paths, count and selectedIndex are not saved.
     */
    public void writeState(DataBuffer buf) {
        buf.writeSmallByte(this.kind);
        buf.writeSmallByte(this.phase);
        buf.writeSmallByte(this.capacity);
        buf.writeInt(this.turn);
        buf.writeSmallByte(this.roll);
        buf.writeSmallByte(this.status);
        buf.writeSmallByte(this.wedgesToWin);
        buf.writeBoolean(this.gameOver);
        buf.writeBoolean(this.wedgeWon);
        buf.writeInt(this.offset);
        buf.writeSmallByte(this.category);
        buf.writeSmallByte(this.levelLimit);
        this.stats.writeTo(buf);

        int playerCount = this.capacity;
        for (int i = 0; i < playerCount; i++) {
            entryAt(i).writeState(buf);
        }

        this.board.save(buf);
        buf.writeSmallByte(this.index);
        buf.setHasData(true);
    }

    public final ShortStack currentPath() {
        // Requires a selection: selectedIndex must be 0 or more.
        return paths[selectedIndex];
    }

    // ---- selection ----

    public final void clearSelection() {
        this.selectedIndex = INDEX_NONE;
        this.count = 0;
    }

    public final boolean hasSelected() {
        return (this.selectedIndex >= 0);
    }

    public final void rebuildSlots() {
        Player2 entry = currentEntry();
        short square = entry.current;
        short origin = entry.origin;
        int moved = entry.moved;
        ShortStack[] slots = this.paths;
        RouteSolver.clearAll(slots, 14);
        // All 14 paths are cleared before counting, so no stale moves remain.
        this.count = RouteSolver.countPaths(this.board, square, origin, slots, moved);
    }

    // keeps only the first path that passes the default position, cut after it
    public final void promoteMatch() {
        int count = this.count;
        ShortStack[] slots = this.paths;
        short value = board.homeSquare();

        // Scans from the highest path index down, and each path from its end toward index 1. The
        // kept path is therefore the highest-indexed one holding home, cut at home's last position
        // in it. Example: [a, b, home, c] becomes [a, b, home]. With no match, paths and count
        // stay unchanged.
        for (int i = count - 1; i >= 0; i--) {
            ShortStack stack = slots[i];
            for (int j = stack.size() - 1; j > 0; j--) {
                if (stack.get(j) == value) {
                    ShortStack first = slots[0];
                    first.assign(slots[i]);
                    first.setSize(j + 1);
                    this.count = 1;
                    return;
                }
            }
        }
    }
    public final void render(BaseView view) {
        rebuildSlots();

        Player2 entry = currentEntry();
        short square = entry.current;

        int limit = this.count;
        ShortStack[] stacks = this.paths;
        // Sorts the first count paths by angle around the current square in the given view.
        RouteSolver.sortByAngle(stacks, limit, square, view);
    }

    // -- game kind -- //
    public static final short KIND_STAGE       = 1;

    // -- selection state --
    public static final short INDEX_NONE       = -1;

    public TurnState(int kind) {
        this.entries    = null;
        this.kind     = kind;
        this.phase  = 0;
        this.selectedIndex  = INDEX_NONE;
        // currentEntry cannot be used until index is set by resize, restart or readState.
        this.index      = INDEX_NONE;
        this.turn    = 1;
        this.roll   = 1;
        this.status     = 0;
        this.wedgesToWin    = 6;
        this.category   = 6;
        this.levelLimit  = 5;
        this.stats      = new BoneChain();
    }

}
