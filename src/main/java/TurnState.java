public abstract class TurnState {

    // ---- static factory ----

    public static TurnState create() {
        return LevelManager.getCurrent();
    }

    // ==== direct field access ====

    public boolean  flagged;
    public int      kind;
    public int    phase;
    public int     capacity;
    public int     turn;
    public int      score;
    public int      status;
    public int      defaultMode;
    public boolean  locked;
    public boolean  enabled; // fast-forward of AI turns
    public boolean active;
    public int     offset;
    public int      mode;
    public int levelLimit;
    public BoneChain  stats;
    public Player2[]  entries;
    public int    index;
    public int    selectedIndex;
    public AbstractWidget  rules;

    public ShortStack[] slots = ShortStack.createArray(14); // candidate paths
    public int     count;

    // ---- kind ----

    public final boolean isSingle() {
        return !isRemote();
    }

    public final boolean isRemote() {
        return (this.kind == KIND_REMOTE);
    }

    // ---- entry access ----

    public final Player2 currentEntry() {
        return entries[index];
    }

    public final Player2 entryAt(int i) {
        return entries[i];
    }

    // ---- position queries ----

    public final boolean hasMultiple() {
        int count = 0;
        for (int i = 0; i < capacity; i++) {
            if (!entries[i].isNormal()) count++;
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

    public final int computeDamage() {
        Player2 entry = currentEntry();
        short square = entry.current;
        int roll = Player2.rollDie();

        if(isSingle() && entry.isExhausted()) {
            if(TileCodec.isBlank(square) || TileCodec.isCheckpoint(square)){
                if(RandomUtil.randomInt(0, 9999) < 1633){
                    roll = (TileCodec.getColumn(square) - 0);

                }
            }
        }
        this.score = roll;
        return roll;
    }

    public final int computeResult() {
        int count = this.count;
        AbstractWidget board = this.rules;
        ShortStack[] slots = this.slots;

        if(isRemote()) {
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

    public final void markLocked() {
        this.locked = true;
    }

    public final boolean shouldTakeSpecial() {
        Player2 entry = currentEntry();
        boolean specialKey = rules.isWedgeSquare(entry.current);
        boolean entrySpecial = entry.hasFlagSet(mode);
        boolean depleted = matchesTop(entry) && entry.isExhausted();

        return (specialKey && !entrySpecial && !depleted);
    }

    public final boolean matchesTop(Player2 player) {
        short defaultSquare = rules.queryDefaultValue();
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

    // ---- level mode ----

    public final int resolveMode() {
        if(this.mode == 6) {
            mode = rules.questionCategory(currentEntry().current);
        }
        return mode;
    }

    public final void setMode(int category) {
        this.mode = category;
    }

    public final void resetMode() {
        this.mode = 6;
    }

    // ---- event ----

    public final void commit(boolean success) {
        setStatus(success);
        Player2 entry = this.currentEntry();
        int category = this.resolveMode();

        if(entry.isSpecial()) {
            stats.looping = true;
        }
        boolean wonWedge = false;
        if(success && this.shouldTakeSpecial()) {
            wonWedge = true;
            this.active = true;
        }
        entry.setMarks(wonWedge, category, success, matchesTop(entry));
        GameState.getInstance().progress.recordFull(wonWedge, category, success, this.index, matchesTop(entry));

        GameState.getInstance().inventory.currentSlot().view.record(category);
    }

    // ---- reset ----

    public final void applyMode() {
        int category = this.resolveMode();
        Player2 entry = this.currentEntry();
        entry.setFlag(category);
    }

    public void reset() {
        this.clearLevel();
        this.resetMode();
        this.active = false;
        this.status = 0;
    }

    public void restart() {
        this.phase = 0;
        clearSelection();
        this.index = 0;
        this.turn = 0;
        reset();
        this.locked = false;
        this.stats.restart();
        int count = this.capacity;
        for (int i = 0; i < count; i++) {
            Player2 entry = entryAt(i);
            entry.setPlace(this.defaultMode, LevelManager.indexFromEnd(count, i));
        }
    }

    public void readState(DataBuffer buf) {
        if (!buf.flagValue) return;

        this.kind = buf.readSmallByte();
        this.phase = buf.readSmallByte();
        int playerCount = buf.readSmallByte();
        this.capacity = playerCount;

        this.turn = buf.readInt();
        this.score = buf.readSmallByte();
        this.status = buf.readSmallByte();
        this.defaultMode = buf.readSmallByte();

        this.locked = buf.readBoolean();
        this.active = buf.readBoolean();
        this.offset = buf.readInt();
        this.mode = buf.readSmallByte();

        this.levelLimit = buf.readSmallByte();
        this.stats.readFrom(buf);

        resize(playerCount);

        for (int i = 0; i < playerCount; i++) {
            setEntry(new Player2(buf), i);
        }

        this.rules.load(buf);

        this.index = buf.readSmallByte();
    }

    public void writeState(DataBuffer buf) {
        buf.writeSmallByte(this.kind);
        buf.writeSmallByte(this.phase);
        buf.writeSmallByte(this.capacity);
        buf.writeInt(this.turn);
        buf.writeSmallByte(this.score);
        buf.writeSmallByte(this.status);
        buf.writeSmallByte(this.defaultMode);
        buf.writeBoolFlag(this.locked);
        buf.writeBoolFlag(this.active);
        buf.writeInt(this.offset);
        buf.writeSmallByte(this.mode);
        buf.writeSmallByte(this.levelLimit);
        this.stats.writeTo(buf);

        int playerCount = this.capacity;
        for (int i = 0; i < playerCount; i++) {
            entryAt(i).writeState(buf);
        }

        this.rules.save(buf);
        buf.writeSmallByte(this.index);
        buf.writeBool(true);
    }

    public final ShortStack currentSlot() {
        return slots[selectedIndex];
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
        ShortStack[] slots = this.slots;
        RouteSolver.updateAll(slots, 14);
        this.count = RouteSolver.countPaths(this.rules, square, origin, slots, moved);
    }

    // keeps only the first path that passes the default position, cut after it
    public final void promoteMatch() {
        int count = this.count;
        ShortStack[] slots = this.slots;
        short value = rules.queryDefaultValue();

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
        ShortStack[] stacks = this.slots;
        RouteSolver.sortByDistance(stacks, limit, square, view);
    }

    // -- game kind -- //
    public static final short KIND_REMOTE       = 1;

    // -- selection state --
    public static final short INDEX_NONE       = -1;

    public TurnState(int kind) {
        this.entries    = null;
        this.kind     = kind;
        this.phase  = 0;
        this.selectedIndex  = INDEX_NONE;
        this.index      = INDEX_NONE;
        this.turn    = 1;
        this.score   = 1;
        this.status     = 0;
        this.defaultMode    = 6;
        this.mode   = 6;
        this.levelLimit  = 5;
        this.stats      = new BoneChain();
    }

}
