public final class TransitionTick extends BaseScreen {
  public static boolean inTransition;

  public TransitionTick() {
    inTransition = false;
  }

  public int getMode() {
    int mode = super.getMode();
    TransitionTick.inTransition = false;
    SlotTable slots = TransitionTick.getSlotTable();
    TurnState state = TurnState.create();
    int entry = state.resolveMode();
    BoardScreen controller = TransitionTick.getGameController();
    controller.initDialPanel();
    controller.setVisible(true);
    if (state.stats.looping && !slots.isAvailable(entry)) {
      TransitionTick.getScreenHandle().setListener(true);
    }
    if (state.isRemote()) {
      GameScreen3.getInstance().asStatusBar().refreshPanel();
    }
    return mode;
  }

  private static SlotTable getSlotTable() {
    return SlotTable.getInstance();
  }

  private static BoardScreen getGameController() {
    return GameScreen3.getInstance().controller;
  }

  public int getStatus() {
    int status = 0;
    SlotTable slots = TransitionTick.getSlotTable();
    BoardScreen controller = TransitionTick.getGameController();
    TurnState state = TurnState.create();
    int index = state.resolveMode();
    BoneChain match = state.stats;
    if (!TransitionTick.inTransition && (!match.looping || slots.isAvailable(index))) {
      TransitionTick.inTransition = true;
      TransitionTick.getScreenHandle().setListener(false);
      if (match.looping) {
        slots.setItem(match, index);
        match.shuffleBones();
        match.flipped = true;
      }
      controller.setupFrame(match);
    } else if (TransitionTick.inTransition && (controller.isBlocked() || controller.isPauseActive())) {
      if (!BoardScreen.isFalse() && !controller.isPauseActive()) {
        controller.onPause(false);
        controller.setVisible(true);
        controller.release();
      } else if (controller.isPauseActive()) {
        if (TurnState.create().isSingle()) {
          status = 1;
        } else if (this.getElapsedTime() >= 1250) {
          status = 1;
        }
      }
    }
    return status;
  }

  public int getDefaultAction() {
    return 0;
  }

  private static ScreenHandle getScreenHandle() {
    return GameContext2.getGameState();
  }

  public void applyEnabled(boolean active) {
  }
}
