// Cheat-code entry that sets a progress counter (Statistics.markCap) before the usual handling.
public final class ClearingScreen extends ChoiceScreen {
    public final void activate(int key) {
        // The counter is set before the profile is marked dirty and the command is forwarded.
        GameContext2.getGameState().progress.markCap();
        super.activate(key);
    }
}
