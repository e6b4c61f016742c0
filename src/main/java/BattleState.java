public final class BattleState extends BaseScreen {

    public static int limit;

    public BattleState() {
    }

    public int getActionType(int i) {
        int j = 2;
        if (i == 4) {
            j = computeResult();
        }
        return j;
    }

    public boolean isEnabled() {
        return false;
    }

    public int getMode() {
        int j = super.getMode();
        TurnState st = TurnState.create();
        Player2 entry = st.currentEntry();
        if (!st.isReady() && st.capacity != 1) {
            GameScreen3 mainScreen = GameScreen3.getInstance();
            GameScene mainRoutine = mainScreen.tickRunner;
            BaseView baseView = mainRoutine.getPlayerView();
            MenuScreen3 menuRoutine = mainScreen.dialog;
            BoardScreen gameRoutine = mainScreen.controller;

            int index = st.index;
            st.enabled = false;

            mainRoutine.layout.bindTurn(st, baseView);
            if (st.isSingle())
                mainScreen.asTabMenu().select(index);

            // time limit compared with the elapsed time in getStatus()
            limit = Integer.MAX_VALUE;
            if (entry.isNormal())
                limit = 1500;

            int stage = 0;
            if (st.entryAt(1).isNormal())
                stage = 4;

            int substage = Categories.mapDirection(index);
            menuRoutine.enterStage(stage + index, substage);
            gameRoutine.initDialState();
        } else {
            j = 1;
        }
        if (st.isRemote()) {
            StatusBar infoDialog = GameScreen3.getInstance().asStatusBar();
            infoDialog.updateHeader(entry);
            infoDialog.updateBody(entry);
        }
        return j;
    }

    public int getStatus() {
        int j = super.getStatus();
        if (getElapsedTime() >= limit || !GameScreen3.getInstance().dialog.isMenuDone()) {
            j = computeResult();
        }
        return j;
    }

    private int computeResult() {
        int j = 0;
        MenuScreen3 menuRoutine = GameScreen3.getInstance().dialog;
        menuRoutine.setActive(false);
        if (!menuRoutine.isComplete()) {
            j = 1;
        }
        return j;
    }

    public void applyEnabled(boolean flag) {
        GameScene mainRoutine = GameScreen3.getInstance().tickRunner;
        TurnState.create().reset();
        mainRoutine.getInfoView().setCurrentFlag(true);
    }

    public int getDefaultAction() {
        return 8;
    }
}
