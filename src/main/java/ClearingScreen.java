// Menu screen that updates progress statistics before handling an action.
public final class ClearingScreen extends ChoiceScreen {
    public final void activate(int key) {
        GameContext2.getSettings().progress.markCap();
        super.activate(key);
    }
}
