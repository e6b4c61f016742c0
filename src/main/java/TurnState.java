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
            boolean flag = !entries[i].isNormal();
            if (flag) count++;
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

    public final void setEntry(Player2 e, int i) {
        entries[i] = e;
    }
    public final void allocateEntries() {
        this.entries = new Player2[this.capacity];
    }

    public final void releaseEntries() {
        boolean flag = this.entries != null;
        if (flag) {
            for (int i = 0; i < this.entries.length; i++) {
                boolean flagB = this.entries[i] != null;
                if (flagB) {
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
        Player2 e = currentEntry();
        short ptr = e.current;

        return canAct(ptr);
    }

    public abstract boolean canAct(short ptr);

    public abstract boolean isOver();

    public abstract boolean isWon();

    public final boolean canDiscard() {
        Player2 e = currentEntry();
        short ptr = e.current;
        return canRespond(ptr);
    }

    public abstract boolean canRespond(short ptr);

    public final int computeDamage() {
        Player2 e = currentEntry();
        short ptr = e.current;
        int value = Player2.rollDie();

        if(isSingle() && e.isExhausted()) {
            if(TileCodec.isBlank(ptr) || TileCodec.isCheckpoint(ptr)){
                if(RandomUtil.randomInt(0, 9999) < 1633){
                    value = (TileCodec.getColumn(ptr) - 0);

                }
            }
        }
        this.score = value;
        return value;
    }

    public final int computeResult() {
        int count = this.count;
        AbstractWidget event = this.rules;
        ShortStack[] slots = this.slots;

        if(isRemote()) {
            return Evaluator.findLowestFrame(count, slots, (PairedSwitch) event);
        }
        return Evaluator.findBestIndex(count, slots, (TileCodec) event, currentEntry());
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
        boolean specialKey = rules.isEnabledFlag(entry.current);
        boolean entrySpecial = entry.hasFlagSet(mode);
        boolean depleted = matchesTop(entry) && entry.isExhausted();

        boolean entryHasSpecial = (specialKey && !entrySpecial && !depleted);
        return entryHasSpecial;
    }

    public final boolean matchesTop(Player2 e) {
        short dval = rules.queryDefaultValue();
        int curRef = e.current;
        if(dval == curRef) {
            return true;
        }
        return false;
    }

    // ---- result state ----

    public void setStatus(boolean b) {
        this.status = ((b) ? 1 : 2);
    }

    public final boolean isReady() {
        return (this.status == 1);
    }

    public final boolean hasStatus() {
        return (this.status != 0);
    }

    // ---- level mode ----

    public final int resolveMode() {
        boolean flag = this.mode == 6;
        if(flag) {
            mode = rules.queryIndexed(currentEntry().current);
        }
        return mode;
    }

    public final void setMode(int i) {
        this.mode = i;
    }

    public final void resetMode() {
        this.mode = 6;
    }

    // ---- event ----

    public final void commit(boolean success) {
        setStatus(success);
        Player2 e = this.currentEntry();
        int new_mode = this.resolveMode();

        if(e.isSpecial()) {
            stats.looping = true;
        }
        boolean new_special = false;
        if(success && this.shouldTakeSpecial()) {
            new_special = true;
            this.active = true;
        }
        e.setMarks(new_special, new_mode, success, matchesTop(e));
        GameState.getInstance().progress.recordFull(new_special, new_mode, success, this.index, matchesTop(e));

        GameState.getInstance().inventory.currentSlot().view.record(new_mode);
    }

    // ---- reset ----

    public final void applyMode() {
        int new_mode = this.resolveMode();
        Player2 e = this.currentEntry();
        e.setFlag(new_mode);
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
            int typeMode = this.defaultMode;
            int reversedIndex = LevelManager.indexFromEnd(count, i);
            entry.setPlace(typeMode,  reversedIndex);
        }
    }

    public void readState(DataBuffer buf) {
        boolean flag = buf.flagValue;
        if (!flag) return;

        this.kind = buf.readSmallByte();
        this.phase = buf.readSmallByte();
        int entries2 = buf.readSmallByte();
        this.capacity = entries2;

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

        resize(entries2);

        for (int i = 0; i < entries2; i++) {
            Player2 e = new Player2(buf);

            setEntry(e, i);
        }

        this.rules.attach(buf);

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

        int cap2 = this.capacity;
        for (int i = 0; i < cap2; i++) {
            Player2 e = entryAt(i);
            e.writeState(buf);
        }

        this.rules.detach(buf);
        buf.writeSmallByte(this.index);
        buf.writeBool(true);
    }

    public final ShortStack currentSlot() {
        return slots[selectedIndex];
    }

    // ---- selection ----

    public final void clearSelection() {
        this.selectedIndex = -1;
        this.count = 0;
    }

    public final boolean hasSelected() {
        return (this.selectedIndex >= 0);
    }

    public final void rebuildSlots() {
        Player2 entry = currentEntry();
        short input = entry.current;
        short id = entry.origin;
        int moved = entry.moved;
        ShortStack[] slots = this.slots;
        RouteSolver.updateAll(slots, 14);
        this.count = RouteSolver.countPaths(this.rules, input, id, slots, moved);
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
        short click = entry.current;

        int limit = this.count;
        ShortStack[] stacks = this.slots;
        RouteSolver.sortByDistance(stacks, limit, click, view);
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
