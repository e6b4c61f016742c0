// Game state 20: the player won the wedge of the question's category; it is given and a dialog shows it.
public final class MenuScreen extends BaseScreen {
    public final int enter() {
        int mode = super.enter();
        TurnState state = TurnState.create();
        Player2 entry = state.currentEntry();
        GameScreen3 screen = GameScreen3.getInstance();
        int category = state.resolveCategory();
        state.applyMode();
        screen.asTabMenu().showWedges(entry, state.index);
        screen.dialog.startLevel(category, entry.remaining);
        return mode;
    }

    public final int getActionType(int key) {
        return key == 4 ? close() : 2;
    }

    public final int update() {
        boolean timedOut = TurnState.create().currentEntry().isComputer() && getElapsedTime() >= 1500;
        return timedOut || !GameScreen3.getInstance().dialog.isMenuDone() ? close() : 0;
    }

    public final int leftSoftKeyCommand() {
        return 8;
    }

    private static int close() {
        MenuScreen3 dialog = GameScreen3.getInstance().dialog;
        dialog.setActive(false);
        return dialog.isComplete() ? 0 : 1;
    }
}
