public final class GameScreen2 extends OptionScreen {
    public int lastValue = 0x0006;

    public final int getMode() {
        int result = super.getMode();
        TurnState st = StageGame.current();
        OptionsScreen2 options = getOptions();
        int speed = StageGame.current().computeSpeed();
        st.score = speed;
        options.setSpeed(speed);
        options.activate();
        GameScreen3.getInstance().getStatusBar().refreshPanel();
        return result;
    }

    public final int getStatus() {
        int result = super.getStatus();
        refreshState();
        StageGame game = StageGame.current();
        WindowManager windows = BaseScreen.getTextPanel();

        if (game.isWon()) {
            setMuted(false);
            result = 1;
        } else {
            LevelView view = getOptions();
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
                view.setSpeed(speed);
            }
        }
        return result;
    }

    private void refreshState() {
        TurnState st = TurnState.create();
        BaseView v = getView();
        st.render(v);
        resetTimer();
    }

    public final void applyEnabled(boolean flag) {
        super.applyEnabled(flag);
        Player2 entry = TurnState.create().currentEntry();
        StatusBar statusBar = GameScreen3.getInstance().getStatusBar();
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
        WindowManager.getInstance().resetSlotState(ll);
    }

    private static OptionsScreen2 getOptions() {
        return GameScreen3.getInstance().getOptionsScreen();
    }

}
