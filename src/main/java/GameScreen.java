// Game state 5: the current player's token hops from its square to the chosen one and stands there.
public final class GameScreen extends BaseScreen {
    public final int update() {
        TurnState state = TurnState.create();
        Player2 entry = state.currentEntry();
        SlotPanel tokens = GameScreen3.getInstance().scene.getTokenLayer();
        if (tokens.tryPlace(entry, IntUtil.identity(state.index), getElapsedTime(), 5, 1000)) {
            entry.commit();
            return 1;
        }
        return 0;
    }

    public final int leftSoftKeyCommand() {
        return 0;
    }
}
