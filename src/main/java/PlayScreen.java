// Game state 14: an AI player answers its question; the odds come from its level (Evaluator).
public final class PlayScreen extends BaseScreen {
    public final int enter() {
        super.enter();
        TurnState state = TurnState.create();
        state.commit(Evaluator.rollSuccess(state.currentEntry()));
        return 1;
    }
}
