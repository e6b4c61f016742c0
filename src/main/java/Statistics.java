/**
 * Keeps best scores for 25 levels and four counters alongside a StatCounters object, and saves or
 * loads all three to a DataBuffer in the same order. The counters hold attempts, successful
 * attempts, highest cleared level and last cleared level. The last two counters and every best
 * score use -1 for none. countAttempt, recordFull and record skip multiplayer games, and the last
 * two also skip every player except index 0.
 */
public final class Statistics {

    public int[] bestScores;
    public StatCounters stats;
    public int[] counters = new int[4];

    // ---- Constructor and initialization ----

    public Statistics() {
        bestScores = new int[25];
        stats = new StatCounters();
        clear();
    }

    public final void reset() {
        stats.reset();
        clear();
    }

    public final void readStats(DataBuffer buf) {
        // Without saved data, only the counters and best scores are cleared; stats keeps its
        // values.
        if (buf.hasData) {
            stats.readFrom(buf);
            buf.readInts(counters, 4);
            buf.readInts(bestScores, 25);
            return;
        }
        clear();
    }

    public final void writeStats(DataBuffer buf) {
        stats.writeTo(buf);
        buf.writeInts(counters, 4);
        buf.writeInts(bestScores, 25);
        buf.setHasData(true);
    }

    public final void countAttempt(boolean success) {
        int[] counts = counters;
        if (!TurnState2.getCurrent().multiplayer) {
            counts[0]++;
            if (success)
                counts[1]++;
        }
    }

    public final void recordResult(int level, int score,  boolean success) {
        int[] best = bestScores;
        int previous = best[level];
        // A lower score replaces the old one, capped at 99, and a level with no score (-1) takes
        // any score. Example: previous 40 with score 120 keeps 40; previous -1 with score 120
        // stores 99.
        if (score < previous || previous == -1) {
            best[level] = RandomUtil.min(score, 99);
        }
        int[] counts = counters;
        if (level > counts[2] && success)
            counts[2] = level;
        if (success)
            setLastCleared(level);
    }

    public final int getHighestCleared() {
        return counters[2];
    }

    private void clear() {
        for (int i = 0; i < 4; i++) {
            counters[i] = 0;
        }
        int idx = 0;
        while (idx < 25) {
            bestScores[idx] = -1;
            idx++;
        }
        // The highest and last cleared levels end at -1 rather than the 0 set by the loop above.
        counters[2] = -1;
        counters[3] = -1;
    }

    // ---- per-level records ----

    public final int getBestScore(int level) {
        return bestScores[level];
    }

    public final ShortText getBestScoreText(int level) {
        ShortText text;
        if (bestScores[level] == -1) {
            text = ObjectReaders.readText(GameCache.loadBank(147474), 53);
        } else {
            text = new ShortText(RandomUtil.min(bestScores[level], 99));
        }
        return text;
    }

    public final int getLastCleared() {
        return counters[3];
    }

    private void setLastCleared(int value) {
        counters[3] = value;
    }

    public final void markCap() {
        // 24 is the last index of bestScores.
        counters[2] = 24;
    }

    public static AnswerStats getGlobal() {
        return (GameState.getInstance()).inventory.currentSlot().answers;
    }

    public final int getTotal() {
        return counters[1];
    }

    public final void recordFull(boolean wedgeWon, int category, boolean correct, int player, boolean atHub) {
        if (!TurnState2.getCurrent().multiplayer && player == 0) {
            stats.record(wedgeWon, correct);
            getGlobal().record(category, correct, atHub);
        }
    }

    public final void record(ShortStack path, int player) {
        if (!TurnState2.getCurrent().multiplayer && player == 0) {
            stats.add(path);
        }
    }

}
