/**
 * Screen driving a single play turn: moving the selection, loading the board and finishing the turn.
 */
public final class PlayController extends BaseScreen {

  public static boolean pendingLoad;
  public static boolean levelFinished;

  private void advanceLevel() {
    TurnState state = TurnState.create();
    GameScene scene = GameScreen3.getInstance().tickRunner;
    BaseView view = scene.getPlayerView();
    SlotPanel panel = scene.getInfoView();
    markLoading();
    panel.assignCurrent();
    scene.layout.renderGroup(state, panel, view);
  }

  private void reportResult() {
    this.setSecondaryValue(1);
    GameScreen3.getInstance().controller.tick();
  }

  private void shiftIndex(boolean direction) {
    TurnState state = TurnState.create();
    int current = state.selectedIndex;
    state.selectedIndex = GameUtil.wrapIndex(current + (direction ? 1 : -1), 0, state.count - 1);
  }

  public final int getActionType(int key) {
    int result = 2;
    boolean single = TurnState.create().count <= 1;
    boolean locked = TurnState.create().currentEntry().isNormal() || levelFinished;
    if (!locked) {
      if (!single && (key == 2 || key == 0 || key == 3 || key == 1)) {
        this.shiftIndex(key == 3 || key == 1);
        this.advanceLevel();
        result = 0;
      }

      if (key == 4) {
        result = this.finishLevel();
      }
    }

    return result;
  }

  public final int getMode() {
    int baseResult = super.getMode();
    TurnState state = TurnState.create();
    GameScreen3 screen = GameScreen3.getInstance();
    GameScene gameRunner = screen.tickRunner;
    BaseView view = gameRunner.getPlayerView();
    SlotPanel status = gameRunner.getInfoView();
    BoardScreen controller = screen.controller;
    Renderer layout = gameRunner.layout;
    AbstractWidget parent = state.rules;
    levelFinished = false;
    pendingLoad = true;
    controller.setActive(true);
    controller.tick();
    if (!state.hasSelected()) {
      state.render(view);
      if (state.isRemote()) {
        state.promoteMatch();
      }

      state.selectedIndex = state.computeResult();
      status.start();
      layout.renderGroup(state, status, view);
      short top = state.currentSlot().peek();
      controller.clearRefs();
      controller.load(parent, top, state);
      controller.setDialAngle(state.score);
    } else {
      status.start();
      layout.renderGroup(state, status, view);
      short top = state.currentSlot().peek();
      controller.clearRefs();
      controller.load(parent, top, state);
      this.reportResult();
      pendingLoad = false;
    }

    status.showSlots(state);
    GameScreen3.getInstance().menu.syncSettings(state.currentEntry().isSpecial(), false);
    return baseResult;
  }

  public final int getDefaultAction() {
    return 0;
  }

  private int finishLevel() {
    levelFinished = true;
    TurnState state = TurnState.create();
    ShortStack slot = state.currentSlot();
    int size = slot.size();
    short top = slot.peek();
    short previous;
    if (size > 1) {
      previous = slot.get(size - 2);
    } else {
      previous = top;
    }

    int matches = state.countMatches(top);
    state.currentEntry().setTarget(top, previous, matches);
    this.setSecondaryValue(0);
    GameScreen3.getInstance().tickRunner.getInfoView().clearCells();
    return 1;
  }

  private static void markLoading() {
    GameScreen3.getInstance().controller.stopTick();
    pendingLoad = true;
  }

  private void reloadCurrent() {
    BoardScreen controller = GameScreen3.getInstance().controller;
    TurnState state = TurnState.create();
    controller.load(state.rules, state.currentSlot().peek(), state);
    controller.tick();
  }

  public final int getStatus() {
    int result = 0;
    TurnState state = TurnState.create();
    BoardScreen controller = GameScreen3.getInstance().controller;
    if (pendingLoad && controller.isStopped()) {
      this.reloadCurrent();
      this.reportResult();
      pendingLoad = false;
    }

    if (!levelFinished && state.currentEntry().isNormal() && this.getElapsedTime() > 1000) {
      result = this.finishLevel();
    }

    return result;
  }

  public final void applyEnabled(boolean forNext) {
    GameScreen3 screen = GameScreen3.getInstance();
    screen.tickRunner.getInfoView().stop();
    if (!forNext) {
      TurnState state = TurnState.create();
      state.currentEntry().questions.add(state.currentSlot());
      GameState.getInstance().progress.record(state.currentSlot(), state.index);
      state.clearSelection();
    }

    screen.menu.syncSettings(false, false);
  }
}
