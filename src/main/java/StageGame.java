public final class StageGame
        extends TurnState {

    public boolean paused;
    public boolean fastMode;
    public int score2;
    public boolean hasBonus;
    public int level;

    public StageGame(int i, int j) {
        super(1);
        score2 = i;
        level = j;
        score = 6;
    }

    public void reset() {
        super.reset();
        score = 6;
        fastMode = false;
        hasBonus = false;
        stats.boneCount = 3;
    }

    public void restart() {
        super.restart();
        paused = false;
    }

    public boolean isOver() {
        if (isReady() && isStageClear()) {
            return true;
        }
        return false;
    }

    public boolean canAct(short cell) {
        if (rules.queryLength(cell) == 6 && !canRespond(cell)) {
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

    public void setStatus(boolean flag) {
        super.setStatus(flag);
        int i = 1;
        if (flag) {
            i = computeSpeed();
        }
        score = i;
        currentEntry().moved = i;
    }

    public boolean isTimerActive() {
        int i = getCurrentPhase();
        if (isPhaseLive() && (canDiscard() || i == 6 || i == 9)) {
            return true;
        }
        return false;
    }

    public static StageGame current() {
        return (StageGame) TurnState.create();
    }

    public boolean isWon() {
        int i = 12000;
        if (fastMode) {
            i = 24000;
        }
        if (offset > i && !stats.looping) {
            return true;
        }
        return false;
    }

    public int computeSpeed() {
        int i = 6 - (6 * offset) / getTimeLimit();
        if (i >= 1) {
            return i;
        } else {
            return 1;
        }
    }

    public void readState(DataBuffer dataBuffer) {
        super.readState(dataBuffer);
        if (dataBuffer.flagValue) {
            score2 = dataBuffer.readSmallByte();
            level = dataBuffer.readSmallByte();
            fastMode = dataBuffer.readBoolean();
            hasBonus = dataBuffer.readBoolean();
        }
    }

    public void writeState(DataBuffer dataBuffer) {
        super.writeState(dataBuffer);
        dataBuffer.writeSmallByte(score2);
        dataBuffer.writeSmallByte(level);
        dataBuffer.writeBoolFlag(fastMode);
        dataBuffer.writeBoolFlag(hasBonus);
        dataBuffer.writeBool(true);
    }

    public int getTimeLimit() {
        if (fastMode) {
            return 24000;
        }
        return 12000;
    }

    public boolean isStageClear() {
        Player2 entry = currentEntry();
        if (matchesTop(entry) && entry.moved > 0) {
            return true;
        }
        return false;
    }

    public void setLevelCodes(int i, int j, int k, int l) {
        score2 = i;
        level = j;
        PairedSwitch map = getMap();
        map.leftCode = k;
        map.rightCode = l;
    }

    public PairedSwitch getMap() {
        return (PairedSwitch) rules;
    }

    public int getCurrentPhase() {
        return getMap().getItemKind(currentEntry().current);
    }

    public static boolean isPhaseLive() {
        return PhaseUtil.isPhaseInRange(current().getCurrentPhase());
    }
}
