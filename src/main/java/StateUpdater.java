// Updates turn state and records statistics when a turn is over.
public final class StateUpdater extends BaseScreen {
    public final int enter() {
        super.enter();
        TurnState state = TurnState.create();
        // The drawn flag is cleared every time this state is entered.
        state.stats.drawn = false;
        if (state.isOver()) {
            state.markGameOver();
        }
        // A game can be over because isOver held just now or because gameOver was already set.
        if (state.gameOver) {
            Statistics statistics = GameContext2.getGameState().progress;
            state.markGameOver();
            if (state.isClassic()) {
                // In classic mode only an attempt is counted, with true when the state's index is
                // 0.
                statistics.countAttempt(state.index == 0);
            } else {
                Player2 player = state.currentEntry();
                AnswerStats stats;
                // On a computer's turn, the answers of the player at entry 0 are scored instead.
                if (player.isComputer()) {
                    stats = state.entryAt(0).answers;
                } else {
                    stats = player.answers;
                }
                short total = stats.sumTotal();
                StageGame game = StageGame.current();
                int levelIndex = game.levelIndex;
                boolean highRank = ResultMenu.checkRank(ResultMenu.rankOf(stats.sumTotal(), game.par), 2);
                if (!state.currentEntry().isComputer()) {
                    int best = statistics.getBestScore(levelIndex);
                    // A new record is set only for a human: a total below the stored best, or any
                    // total when the best is -1; the result is recorded either way.
                    game.newRecord = ((total < best) || (best == -1));
                }
                statistics.recordResult(levelIndex, total, highRank);
            }
        } else if (!state.isReady()) {
            // A game that is not over and not ready moves on; entering this state always returns
            // 1.
            state.advance();
        }
        return 1;
    }

}
