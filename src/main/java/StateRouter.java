// Mode-1 (level game) turn loop: move by the speed of the last answer, the square's effect, then a timed question there.
public final class StateRouter extends CanvasScreen {
    public final void allocateStates() {
        super.allocateStates();
        setState(0, new MenuScreen4());
        setState(1, new RowAnimator());
        setState(2, new BattleState());
        setState(4, new PlayController());
        setState(5, new GameScreen());
        setState(6, new RewardTimer());
        setState(7, new RecordScreen());
        setState(8, new TransitionTick());
        setState(9, new GameScreen2());
        setState(10, new PhaseController());
        setState(11, new StateUpdater());
        setState(12, new DayScreen());
        setState(13, new HelpScreen());
        setState(14, new RulesScreen());
        setState(15, new SpeedScreen());
        setState(16, new StateSwitch());
    }

    public final void initStates() {
        super.initStates();
        setCurrent(TurnState.create().phase);
    }

    public final int getStateCount() {
        return 17;
    }

    // the effect of the square reached: 8 = category choice, 9 = longer answer time, 6 = bonus question
    private static int getEffectState() {
        int kind = StageGame.current().getCurrentPhase();
        return kind == 8 ? 7 : kind == 9 ? 15 : kind == 6 ? 14 : 8;
    }

    public final void step() {
        StageGame game = StageGame.current();
        int current = this.currentIndex;
        int next = 8;
        if (current == 0) {
            next = 1;
        } else if (current == 1) {
            next = 2;
        } else if (current == 2) {
            if (game.currentEntry().moved > 0) {
                next = 4;
            }
        } else if (current == 4) {
            next = 5;
        } else if (current == 5) {
            if (StageGame.isPhaseLive()) {
                next = 13;
            }
        } else if (current == 6) {
            next = 4;
        } else if (current == 13) {
            next = getEffectState();
        } else if (current == 8) {
            next = 9;
        } else if (current == 9) {
            next = 10;
        } else if (current == 10) {
            next = 16;
        } else if (current == 16) {
            next = 11;
        } else if (current == 11) {
            next = game.gameOver ? 12 : 2;
        }
        setState(next);
    }
}
