// Game state 7: on a category-choice square (the hub without all wedges) the player picks the question's category.
public final class RecordScreen extends BaseScreen {
    public final int enter() {
        int mode = super.enter();
        GameScreen3.getInstance().overlay.unit.setShown(true);
        return mode;
    }

    public final int getActionType(int key) {
        HomeScreen picker = GameScreen3.getInstance().overlay;
        int result = 2;
        if (key < 4) {
            picker.selector.move(key == 1 || key == 3 ? 1 : -1);
            result = 0;
        } else if (key == 4) {
            TurnState.create().category = picker.getMode();
            result = 1;
        }
        return result;
    }

    public final void applyEnabled(boolean flag) {
        GameScreen3.getInstance().overlay.unit.setShown(false);
    }
}
