// Game state 9: the player picks one of the answers; up/down move the choice, select or 1-3 confirm it.
public class OptionScreen extends BaseScreen {
    /**
     * Returns 2 when input is not accepted or the key is not one of these, handleSelect's result
     * when an answer is confirmed, and 0 otherwise.
     */
    public final int getActionType(int key) {
        int result = 0;
        BoardScreen view = getMenu();
        BoneChain card = TurnState.create().stats;
        int selected = card.selectedAnswer;
        int choice = selected;
        int lastIndex = card.answerCount - 1;
        int confirmed = 0;
        // Keys are processed only while BoardScreen.isTrue() holds and the card does not need
        // replacing.
        if (BoardScreen.isTrue() && !card.needsNewCard) {
            if (key == 3) {
                // Key 3 moves to the next answer and key 2 to the previous one, passed through
                // GameUtil.wrapIndex with bounds 0 and lastIndex.
                choice = GameUtil.wrapIndex(selected + 1, 0, lastIndex);
            } else if (key == 2) {
                choice = GameUtil.wrapIndex(selected - 1, 0, lastIndex);
            } else if (key == 6 || key == 7 || key == 8) {
                // Keys 6, 7 and 8 pick answers 0, 1 and 2 and confirm; with only two answers key 8
                // does nothing and the result stays 0.
                if (key != 8 || lastIndex >= 2) {
                    choice = key - 6;
                    confirmed = 1;
                }
            } else if (key == 4) {
                confirmed = 1;
            } else {
                result = 2;
            }
        } else {
            result = 2;
        }
        // The new row is pushed to the view before handleSelect reads the menu's selection.
        if (selected != choice) {
            card.selectedAnswer = choice;
            view.setFocusRow(choice, card);
        }
        if (confirmed != 0) {
            result = handleSelect();
        }
        return result;
    }

    public int enter() {
        int mode = super.enter();
        BoneChain card = TurnState.create().stats;
        BoardScreen view = getMenu();
        view.setDieShown(false);
        view.setVisible(true);
        view.setPanelsEnabled(true);
        view.release();
        // A card waiting to be replaced forces mode 1 regardless of what the base enter returned.
        if (card.needsNewCard) {
            mode = 1;
        }
        return mode;
    }

    public int update() {
        return 0;
    }

    public void applyEnabled(boolean enabled) {
    }

    public void commitAnswer(boolean correct) {
        TurnState.create().commit(correct);
    }

    public final int handleSelect() {
        TurnState state = TurnState.create();
        BoneChain card = state.stats;
        // The answer highlighted in the menu is compared with the card's correct index; subclasses
        // can change what commitAnswer does with the result.
        boolean correct = getMenu().findSelected() == card.correctAnswer;
        commitAnswer(correct);
        int sound = -1;
        if (correct) {
            // Both branches choose sound 2, so any correct answer plays it; a wrong answer plays
            // no sound and vibrates for 500 only if vibration is enabled.
            if (!state.matchesTop(state.currentEntry())) {
                sound = 2;
            } else {
                sound = 2;
            }
        } else if (SettingsStore.isVibrationEnabled()) {
            vibrate(500);
        }
        if (sound != -1) {
            playSoundOnce(sound);
        }
        return 1;
    }

    public static BoardScreen getMenu() {
        return GameScreen3.getInstance().infoPanel;
    }
}
