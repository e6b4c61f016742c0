// Options screen that steps through rates and confirms a selection.
public class OptionScreen extends BaseScreen {
    public final int getActionType(int key) {
        int mode = 0;
        BoardScreen navEngine = getMenu();
        BoneChain data = TurnState.create().stats;
        int rate = data.rate;
        int numRates = rate;
        int lastIndex = data.boneCount - 1;
        int stateChanged = 0;
        if (BoardScreen.isTrue() && !data.looping) {
            if (key == 3) {
                numRates = GameUtil.wrapIndex(rate + 1, 0, lastIndex);
            } else if (key == 2) {
                numRates = GameUtil.wrapIndex(rate - 1, 0, lastIndex);
            } else if (key == 6 || key == 7 || key == 8) {
                if (key != 8 || lastIndex >= 2) {
                    numRates = key - 6;
                    stateChanged = 1;
                }
            } else if (key == 4) {
                stateChanged = 1;
            } else {
                mode = 2;
            }
        } else {
            mode = 2;
        }
        if (rate != numRates) {
            data.rate = numRates;
            navEngine.setFocusRow(numRates, data);
        }
        if (stateChanged != 0) {
            mode = handleSelect();
        }
        return mode;
    }

    public int getMode() {
        int mode = super.getMode();
        BoneChain tracker = TurnState.create().stats;
        BoardScreen navEngine = getMenu();
        navEngine.setSpeed(false);
        navEngine.setVisible(true);
        navEngine.setPanelsEnabled(true);
        navEngine.release();
        if (tracker.looping) {
            mode = 1;
        }
        return mode;
    }

    public int getStatus() {
        return 0;
    }

    public void applyEnabled(boolean enabled) {
    }

    public void setMuted(boolean enabled) {
        TurnState.create().commit(enabled);
    }

    public final int handleSelect() {
        TurnState state = TurnState.create();
        BoneChain data = state.stats;
        boolean enableFlag = getMenu().findSelected() == data.focusIndex;
        setMuted(enableFlag);
        int retVal = -1;
        if (enableFlag) {
            if (!state.matchesTop(state.currentEntry())) {
                retVal = 2;
            } else {
                retVal = 2;
            }
        } else if (SettingsStore.isActive()) {
            sendToMenu(500);
        }
        if (retVal != -1) {
            pressKey(retVal);
        }
        return 1;
    }

    public static BoardScreen getMenu() {
        return GameScreen3.getInstance().controller;
    }
}
