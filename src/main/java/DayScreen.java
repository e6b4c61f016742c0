// Game state 12: the game is over; the results panel stays until the player leaves to the main menu.
public final class DayScreen extends BaseScreen {
    public final int enter() {
        int mode = super.enter();
        GameScreen3.getInstance().results.buildItems();
        return mode;
    }

    public final int getActionType(int key) {
        int result = 2;
        if (key == 4) {
            LevelManager.resetCurrent();
            BaseScreen.sendMessage(-89);
            result = 0;
        }
        return result;
    }
}
