/**
 * A 21-state game flow machine: allocateStates registers one screen object per index, initStates
 * starts at the phase stored in TurnState, and step picks the next index from the current one.
 * Most transitions are fixed. The branches in the private helpers depend on TurnState: whether the
 * current player is a computer, the type of the current tile, whether a discard is possible,
 * whether a wedge was won and whether the game is over. Suspension also saves the sound setting
 * and mutes effects.
 */
public final class GameMenu extends CanvasScreen {
    public boolean soundEnabled;

    /**
     * On tile type 2 goes to 16; otherwise 13 if a discard is possible, else 14.
     */
    private int stateAfterAiPause() {
        TurnState state = TurnState.create();
        return TileCodec.getType(state.currentEntry().current) == 2 ? 16 : state.canDiscard() ? 13 : 14;
    }

    /**
     * On suspend it records whether sound was on (or settings locked) and disables effects; on
     * resume it writes that recorded value back. soundEnabled is set only on suspend, so a resume
     * without an earlier suspend writes its default false.
     */
    public final void setSuspended(boolean suspended) {
        boolean wasEnabled = false;
        if (suspended) {
            if (SettingsStore.isLocked() || SettingsStore.isSoundEnabled()) {
                wasEnabled = true;
            }
            soundEnabled = wasEnabled;
            GameContext2.getSoundEffects().setEnabled(false);
        } else {
            SettingsStore.setSoundEnabled(soundEnabled);
        }
        super.setSuspended(suspended);
    }

    public final void allocateStates() {
        super.allocateStates();
        setState(0, new MenuScreen4());
        setState(1, new RowAnimator());
        setState(2, new BattleState());
        setState(3, new SortScreen());
        setState(18, new TurnResetAction());
        setState(19, new TimedAction());
        setState(4, new PlayController());
        setState(7, new RecordScreen());
        setState(8, new TransitionTick());
        setState(9, new OptionScreen());
        setState(10, new PhaseController());
        setState(5, new GameScreen());
        setState(6, new RewardTimer());
        setState(13, new StartupTick());
        setState(14, new PlayScreen());
        setState(15, new DelayTimer());
        setState(16, new TimerStep());
        setState(17, new ScoreScreen());
        setState(11, new StateUpdater());
        setState(12, new DayScreen());
        setState(20, new MenuScreen());
    }

    public final void initStates() {
        super.initStates();
        GameScreen3.getInstance().menu.onToggle(true);
        setCurrent(TurnState.create().phase);
    }

    /**
     * Option 4 during a computer turn with the controller enabled sets the TurnState enabled flag
     * before normal handling.
     */
    public final boolean handleOption(int action) {
        if (action == 4) {
            TurnState state = TurnState.create();
            if (state.currentEntry().isComputer() && getController().isEnabled()) {
                state.enabled = true;
            }
        }
        return super.handleOption(action);
    }

    /**
     * Must be one more than the highest index registered in allocateStates, which is 20.
     */
    public final int getStateCount() {
        return 21;
    }

    /**
     * Computer turns go to 15, tile type 2 to 18; otherwise 7 if a discard is possible, else 8.
     */
    private int stateAfterMove() {
        TurnState state = TurnState.create();
        short square = state.currentEntry().current;
        if (state.currentEntry().isComputer()) {
            return 15;
        }
        if (TileCodec.getType(square) == 2) {
            return 18;
        }
        return state.canDiscard() ? 7 : 8;
    }

    private int stateAfterTurnEnd() {
        return TurnState.create().gameOver ? 12 : 2;
    }

    private int stateAfterAnswer() {
        return TurnState.create().wedgeWon ? 20 : 11;
    }

    private static int stateAfterTurnDialog() {
        return 3;
    }

    /**
     * Defaults to 18, or 16 for a computer. On a type 3 tile with at least wedgesToWin wedges, it
     * goes to 8 for a human and 14 otherwise.
     */
    private int stateAfterRollStart() {
        int next = 18;
        if (TurnState.create().currentEntry().isComputer()) {
            next = 16;
        }
        TurnState state = TurnState.create();
        if (TileCodec.getType(state.currentEntry().current) == 3 && state.currentEntry().countWedges(state) >= state.wedgesToWin) {
            if (!state.currentEntry().isHuman()) {
                next = 14;
            } else {
                next = 8;
            }
        }
        return next;
    }

    /**
     * For example, a human on a type 2 tile moves 5 → 18 → 19 → 4. State 12 and any index not
     * listed leave next at -1, and that value is passed to setState.
     */
    public final void step() {
        int next = -1;
        int current = this.currentIndex;
        if (current == 0) {
            next = 1;
        } else if (current == 1) {
            next = 2;
        } else if (current == 2) {
            next = stateAfterTurnDialog();
        } else if (current == 3) {
            next = stateAfterRollStart();
        } else if (current == 18) {
            next = 19;
        } else if (current == 19) {
            next = 4;
        } else if (current == 4) {
            next = 5;
        } else if (current == 5) {
            next = stateAfterMove();
        } else if (current == 6) {
            next = 4;
        } else if (current == 7) {
            next = 8;
        } else if (current == 8) {
            next = 9;
        } else if (current == 9) {
            next = 10;
        } else if (current == 10) {
            next = stateAfterAnswer();
        } else if (current == 11) {
            next = stateAfterTurnEnd();
        } else if (current != 12) {
            if (current == 20) {
                next = 11;
            } else if (current == 13) {
                next = 14;
            } else if (current == 14) {
                next = stateAfterAnswer();
            } else if (current == 15) {
                next = stateAfterAiPause();
            } else if (current == 16) {
                next = 17;
            } else if (current == 17) {
                next = 4;
            }
        }
        setState(next);
    }
}
