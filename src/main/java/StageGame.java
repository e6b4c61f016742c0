/**
 * Single-entry TurnState for stage play, keeping the level index, a par target and fast-mode and
 * bonus flags. A successful answer sets roll and the entry's moves from computeSpeed(), which
 * falls as offset nears the time limit. isWon() uses the same 12000 or 24000 limit, and
 * readState() with writeState() persist the extra fields after the base state.
 */
public final class StageGame
        extends TurnState {

    public boolean newRecord;
    public boolean fastMode;
    public int levelIndex;
    public boolean hasBonus;
    public int par;

    public StageGame(int stageIndex, int target) {
        super(1);
        levelIndex = stageIndex;
        par = target;
        // Roll starts at 6 here and again on each reset().
        roll = 6;
    }

    public void reset() {
        super.reset();
        roll = 6;
        fastMode = false;
        hasBonus = false;
        stats.answerCount = 3;
    }

    public void restart() {
        super.restart();
        newRecord = false;
    }

    public boolean isOver() {
        if (isReady() && isStageClear()) {
            return true;
        }
        return false;
    }

    public boolean canAct(short cell) {
        // True only on a category 6 cell whose item kind is not 8.
        if (board.categoryOf(cell) == 6 && !canRespond(cell)) {
            return true;
        }
        return false;
    }

    public boolean canRespond(short cell) {
        if (getMap().getItemKind(cell) == 8) {
            return true;
        }
        return false;
    }

    public void setStatus(boolean success) {
        super.setStatus(success);
        // A failed answer moves 1; success uses computeSpeed().
        int speed = 1;
        if (success) {
            speed = computeSpeed();
        }
        roll = speed;
        currentEntry().moved = speed;
    }

    public boolean isTimerActive() {
        int phase = getCurrentPhase();
        // Needs a phase from 3 to 9, plus canDiscard() or phase 6 or 9.
        if (isPhaseLive() && (canDiscard() || phase == 6 || phase == 9)) {
            return true;
        }
        return false;
    }

    public static StageGame current() {
        return (StageGame) TurnState.create();
    }

    public boolean isWon() {
        int limit = 12000;
        if (fastMode) {
            limit = 24000;
        }
        // Fast mode doubles the limit to 24000; offset must pass it while no new card is needed.
        if (offset > limit && !stats.needsNewCard) {
            return true;
        }
        return false;
    }

    public int computeSpeed() {
        // Limit 12000 and offset 3000 give 6 - 18000/12000 = 5; offset 12000 or more gives 0 or
        // less, raised to 1.
        int speed = 6 - (6 * offset) / getTimeLimit();
        if (speed >= 1) {
            return speed;
        } else {
            return 1;
        }
    }

    public void readState(DataBuffer dataBuffer) {
        super.readState(dataBuffer);
        // The extra fields are read only when hasData is set, which writeState() always sets after
        // writing them in the same order.
        if (dataBuffer.hasData) {
            levelIndex = dataBuffer.readSmallByte();
            par = dataBuffer.readSmallByte();
            fastMode = dataBuffer.readBoolean();
            hasBonus = dataBuffer.readBoolean();
        }
    }

    public void writeState(DataBuffer dataBuffer) {
        super.writeState(dataBuffer);
        dataBuffer.writeSmallByte(levelIndex);
        dataBuffer.writeSmallByte(par);
        dataBuffer.writeBoolean(fastMode);
        dataBuffer.writeBoolean(hasBonus);
        dataBuffer.setHasData(true);
    }

    public int getTimeLimit() {
        if (fastMode) {
            return 24000;
        }
        return 12000;
    }

    public boolean isStageClear() {
        Player2 entry = currentEntry();
        // Requires a positive move count besides matchesTop, so an entry that has not moved is
        // never clear.
        if (matchesTop(entry) && entry.moved > 0) {
            return true;
        }
        return false;
    }

    public void setLevelCodes(int stageIndex, int target, int leftCode, int rightCode) {
        levelIndex = stageIndex;
        par = target;
        PairedSwitch map = getMap();
        map.lowestCategory = leftCode;
        map.highestCategory = rightCode;
    }

    public PairedSwitch getMap() {
        return (PairedSwitch) board;
    }

    public int getCurrentPhase() {
        return getMap().getItemKind(currentEntry().current);
    }

    public static boolean isPhaseLive() {
        return PhaseUtil.isPhaseInRange(current().getCurrentPhase());
    }
}
