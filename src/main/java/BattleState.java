/**
 * Runs a timed answer turn on top of BaseScreen: enter() frames the camera on the current entry,
 * sets the static limit and opens the dialog stage. update() ends the wait once the elapsed time
 * reaches the limit or the dialog menu is no longer done. computeResult() deactivates the dialog
 * and returns 0 when it is complete, 1 otherwise. Stage games also refresh the status bar, and
 * applyEnabled() resets the shared TurnState and shows the current tokens.
 */
public final class BattleState extends BaseScreen {

    /**
     * Static, so every instance shares it: enter() writes it and update() reads it, and the latest
     * enter() decides the timeout.
     */
    public static int limit;

    public BattleState() {
    }

    public int getActionType(int key) {
        int result = 2;
        if (key == 4) {
            result = computeResult();
        }
        return result;
    }

    public boolean isEnabled() {
        return false;
    }

    public int enter() {
        int result = super.enter();
        TurnState st = TurnState.create();
        Player2 entry = st.currentEntry();
        // A ready turn or a capacity of 1 skips all setup and returns 1 without opening the
        // dialog.
        if (!st.isReady() && st.capacity != 1) {
            GameScreen3 hud = GameScreen3.getInstance();
            GameScene scene = hud.scene;
            BaseView baseView = scene.getBoardView();
            MenuScreen3 dialog = hud.dialog;
            BoardScreen controller = hud.infoPanel;

            int index = st.index;
            st.enabled = false;

            scene.camera.frameCurrent(st, baseView);
            if (st.isClassic())
                hud.asTabMenu().select(index);

            // time limit compared with the elapsed time in update()
            limit = Integer.MAX_VALUE;
            if (entry.isComputer())
                limit = 1500;

            // Offset 4 is added when slot 1 is a computer, so index 1 with a computer opponent
            // opens stage 5.
            int stage = 0;
            if (st.entryAt(1).isComputer())
                stage = 4;

            int substage = Categories.mapDirection(index);
            dialog.enterStage(stage + index, substage);
            controller.initDialState();
        } else {
            result = 1;
        }
        if (st.isStage()) {
            StatusBar statusBar = GameScreen3.getInstance().asStatusBar();
            statusBar.updateHeader(entry);
            statusBar.updateBody(entry);
        }
        return result;
    }

    public int update() {
        int result = super.update();
        // Either exit goes through computeResult(), which also deactivates the dialog.
        if (getElapsedTime() >= limit || !GameScreen3.getInstance().dialog.isMenuDone()) {
            result = computeResult();
        }
        return result;
    }

    private int computeResult() {
        int result = 0;
        MenuScreen3 dialog = GameScreen3.getInstance().dialog;
        dialog.setActive(false);
        if (!dialog.isComplete()) {
            result = 1;
        }
        return result;
    }

    public void applyEnabled(boolean flag) {
        GameScene scene = GameScreen3.getInstance().scene;
        TurnState.create().reset();
        scene.getTokenLayer().setCurrentTokensVisible(true);
    }

    public int leftSoftKeyCommand() {
        return 8;
    }
}
