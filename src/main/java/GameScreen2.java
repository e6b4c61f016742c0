/**
 * Runs the stage game screen each frame. On entry it computes the speed, stores it as the turn's
 * roll, shows it on the options die and refreshes the status bar panel. Each update renders the
 * turn's candidate paths and adds elapsed time to the turn offset. Once the game is won, it
 * commits a false answer and returns 1. Otherwise it recomputes the speed, and only when that
 * differs from lastSpeed does it update an animation slot and the die.
 */
public final class GameScreen2 extends OptionScreen {
    /**
     * Speed last shown. It starts at 6, so the first update redraws only when the computed speed
     * is not 6.
     */
    public int lastSpeed = 6;

    public final int enter() {
        int result = super.enter();
        TurnState turn = StageGame.current();
        OptionsScreen2 options = getOptions();
        int speed = StageGame.current().computeSpeed();
        turn.roll = speed;
        options.setDieValue(speed);
        options.activate();
        GameScreen3.getInstance().asStatusBar().refreshPanel();
        return result;
    }

    public final int update() {
        int result = super.update();
        refreshState();
        StageGame game = StageGame.current();
        WidgetManager animations = BaseScreen.getAnimations();

        if (game.isWon()) {
            commitAnswer(false);
            result = 1;
        } else {
            BoardScreen view = getOptions();
            int offset = game.offset;
            boolean fast = game.fastMode;
            int speed = StageGame.current().computeSpeed();
            game.roll = speed;
            // Example: offset 2500 sets slot 14 to 500 in normal mode, or slot 15 to 2500 in fast
            // mode.
            if (lastSpeed != speed) {
                lastSpeed = speed;
                int diff = offset % 2000;
                int slot = 14;
                if (fast) {
                    diff = offset % 4000;
                    slot = 15;
                }
                animations.setSlotValue(slot, BaseScreen.forwardScale(), diff);
                view.setDieValue(speed);
            }
        }
        return result;
    }

    private void refreshState() {
        TurnState turn = TurnState.create();
        BaseView view = GameScreen3.getInstance().boardView;
        turn.render(view);
        resetTimer();
    }

    public final void applyEnabled(boolean flag) {
        super.applyEnabled(flag);
        Player2 entry = TurnState.create().currentEntry();
        StatusBar statusBar = GameScreen3.getInstance().asStatusBar();
        OptionsScreen2 options = getOptions();
        statusBar.updateHeader(entry);
        statusBar.updateBody(entry);
        refreshState();
        options.deactivate();
    }

    public final void commitAnswer(boolean correct) {
        super.commitAnswer(correct);

        StageGame game = StageGame.current();
        int slot = 14;
        if (game.getTimeLimit() == 24000) {
            slot = 15;
        }
        WidgetManager.getInstance().resetSlotState(slot);
    }

    private void resetTimer() {
        // The elapsed time is added to the turn offset before captureTime() is called.
        TurnState.create().addLevel(getElapsedTime());
        captureTime();
    }

    private static OptionsScreen2 getOptions() {
        return GameScreen3.getInstance().asOptionsScreen();
    }

}
