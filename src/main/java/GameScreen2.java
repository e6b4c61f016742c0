public final class GameScreen2 extends OptionScreen {
    public int lastValue = 0x0006;

    public final int getMode() {
        int result = super.getMode();
        TurnState st = StageGame.current();
        OptionsScreen2 options = getOptions();
        int speed = StageGame.current().computeSpeed();
        st.score = speed;
        options.setDialAngle(speed);
        options.activate();
        GameScreen3.getInstance().asStatusBar().refreshPanel();
        return result;
    }

    public final int getStatus() {
        int result = super.getStatus();
        refreshState();
        StageGame game = StageGame.current();
        WidgetManager windows = BaseScreen.getTextPanel();

        if (game.isWon()) {
            setMuted(false);
            result = 1;
        } else {
            BoardScreen view = getOptions();
            int offset = game.offset;
            boolean flag = game.fastMode;
            int speed = StageGame.current().computeSpeed();
            game.score = speed;
            if (lastValue != speed) {
                lastValue = speed;
                int diff = offset % 2000;
                int target = 14;
                if (flag) {
                    diff = offset % 4000;
                    target = 15;
                }
                windows.setSlotValue(target, BaseScreen.getLevelCount(), diff);
                view.setDialAngle(speed);
            }
        }
        return result;
    }

    private void refreshState() {
        TurnState st = TurnState.create();
        BaseView v = GameScreen3.getInstance().renderer;
        st.render(v);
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

    public final void setMuted(boolean flag) {
        super.setMuted(flag);

        StageGame game = StageGame.current();
        int ll = 14;
        if (game.getTimeLimit() == 0x5dc0) {
            ll = 15;
        }
        WidgetManager.getInstance().resetSlotState(ll);
    }

    private void resetTimer() {
        TurnState.create().addLevel(getElapsedTime());
        captureTime();
    }

    private static OptionsScreen2 getOptions() {
        return GameScreen3.getInstance().asOptionsScreen();
    }

}
