public final class GameMenu extends CanvasScreen {
    public boolean soundEnabled;

    private int getPrimaryIcon() {
        TurnState create = TurnState.create();
        return TileCodec.getType(create.currentEntry().current) == 2 ? 16 : create.canDiscard() ? 13 : 14;
    }

    public final void setSuspended(boolean z) {
        boolean z2 = false;
        if (z) {
            if (SettingsStore.isLocked() || SettingsStore.isEnabled()) {
                z2 = true;
            }
            soundEnabled = z2;
            GameContext2.getPrefs().setEnabled(false);
        } else {
            SettingsStore.setEnabled(soundEnabled);
        }
        super.setSuspended(z);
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
        setCurrent(TurnState.create().phase);
    }

    public final boolean handleOption(int i) {
        if (i == 4) {
            TurnState create = TurnState.create();
            if (create.currentEntry().isNormal() && getController().isEnabled()) {
                create.enabled = true;
            }
        }
        return super.handleOption(i);
    }

    public final int getStateCount() {
        return 21;
    }

    private int getSecondaryIcon() {
        TurnState create = TurnState.create();
        short s = create.currentEntry().current;
        if (create.currentEntry().isNormal()) {
            return 15;
        }
        if (TileCodec.getType(s) == 2) {
            return 18;
        }
        return create.canDiscard() ? 7 : 8;
    }

    private int getTertiaryIcon() {
        return TurnState.create().locked ? 12 : 2;
    }

    private int getQuaternaryIcon() {
        return TurnState.create().active ? 20 : 11;
    }

    private static int getStaticIcon() {
        return 3;
    }

    private int getSpecialIcon() {
        int i = 18;
        if (TurnState.create().currentEntry().isNormal()) {
            i = 16;
        }
        TurnState create = TurnState.create();
        if (TileCodec.getType(create.currentEntry().current) == 3 && create.currentEntry().remainingFor(create) >= create.defaultMode) {
            if (!create.currentEntry().isSpecial()) {
                i = 14;
            } else {
                i = 8;
            }
        }
        return i;
    }

    public final void step() {
        int next = -1;
        int current = this.currentIndex;
        if (current == 0) {
            next = 1;
        } else if (current == 1) {
            next = 2;
        } else if (current == 2) {
            next = getStaticIcon();
        } else if (current == 3) {
            next = getSpecialIcon();
        } else if (current == 18) {
            next = 19;
        } else if (current == 19) {
            next = 4;
        } else if (current == 4) {
            next = 5;
        } else if (current == 5) {
            next = getSecondaryIcon();
        } else if (current == 6) {
            next = 4;
        } else if (current == 7) {
            next = 8;
        } else if (current == 8) {
            next = 9;
        } else if (current == 9) {
            next = 10;
        } else if (current == 10) {
            next = getQuaternaryIcon();
        } else if (current == 11) {
            next = getTertiaryIcon();
        } else if (current != 12) {
            if (current == 20) {
                next = 11;
            } else if (current == 13) {
                next = 14;
            } else if (current == 14) {
                next = getQuaternaryIcon();
            } else if (current == 15) {
                next = getPrimaryIcon();
            } else if (current == 16) {
                next = 17;
            } else if (current == 17) {
                next = 4;
            }
        }
        setState(next);
    }
}
