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
    GameController controller = TransitionTick.getGameController();
    controller.resetView();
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

  private static GameController getGameController() {
    return GameScreen3.getInstance().controller;
  }

  public int getStatus() {
    int status = 0;
    SlotTable slots = TransitionTick.getSlotTable();
    GameController controller = TransitionTick.getGameController();
    TurnState state = TurnState.create();
    int index = state.resolveMode();
    Bones match = state.stats;
    if (!TransitionTick.inTransition && (!match.looping || slots.isAvailable(index))) {
      TransitionTick.inTransition = true;
      TransitionTick.getScreenHandle().setListener(false);
      if (match.looping) {
        slots.setItem(match, index);
        match.shuffleBones();
        match.flipped = true;
      }
      controller.applyFrame(match);
    } else if (TransitionTick.inTransition && (controller.isAnimating() || controller.isPending())) {
      if (!GameController.isLocked() && !controller.isPending()) {
        controller.setRunning(false);
        controller.setVisible(true);
        controller.setDirty(false);
      } else if (controller.isPending()) {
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
