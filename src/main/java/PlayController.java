/**
 * Game state 4: the current player picks among the paths the die allows and confirms the square to move to.
 */
public final class PlayController extends BaseScreen {

  /**
   * Set while the info panel needs a reload once its tick has stopped; update clears it after
   * reloading.
   */
  public static boolean pendingLoad;
  /**
   * Once a path is confirmed, this blocks further input and the computer's auto-confirm. enter
   * resets it.
   */
  public static boolean pathConfirmed;

  /**
   * Stops the info panel tick and marks a reload before moving the marker and reframing the
   * camera, so that update reloads the panel for the newly selected path.
   */
  private void showSelectedPath() {
    TurnState state = TurnState.create();
    GameScene scene = GameScreen3.getInstance().scene;
    BaseView view = scene.getBoardView();
    SlotPanel panel = scene.getTokenLayer();
    markLoading();
    panel.placeMarker();
    scene.camera.frameMarker(state, panel, view);
  }

  private void reportResult() {
    this.setLeftSoftKey(1);
    GameScreen3.getInstance().infoPanel.tick();
  }

  private void shiftIndex(boolean forward) {
    TurnState state = TurnState.create();
    int current = state.selectedIndex;
    // The moved index is handed to GameUtil.wrapIndex with the bounds 0 and count - 1.
    state.selectedIndex = GameUtil.wrapIndex(current + (forward ? 1 : -1), 0, state.count - 1);
  }

  /**
   * Returns 2 (ignored) for computer players and after confirmation. Keys 0 to 3 cycle through
   * paths only when there is more than one, with keys 3 and 1 moving forward. Key 4 confirms the
   * path and returns 1.
   */
  public final int getActionType(int key) {
    int result = 2;
    boolean onePath = TurnState.create().count <= 1;
    boolean locked = TurnState.create().currentEntry().isComputer() || pathConfirmed;
    if (!locked) {
      if (!onePath && (key == 2 || key == 0 || key == 3 || key == 1)) {
        this.shiftIndex(key == 3 || key == 1);
        this.showSelectedPath();
        result = 0;
      }

      if (key == 4) {
        result = this.confirmPath();
      }
    }

    return result;
  }

  public final int enter() {
    int baseResult = super.enter();
    TurnState state = TurnState.create();
    GameScreen3 screen = GameScreen3.getInstance();
    GameScene scene = screen.scene;
    BaseView view = scene.getBoardView();
    SlotPanel tokens = scene.getTokenLayer();
    BoardScreen controller = screen.infoPanel;
    Renderer layout = scene.camera;
    AbstractWidget board = state.board;
    pathConfirmed = false;
    pendingLoad = true;
    controller.setActive(true);
    controller.tick();
    // A fresh turn renders the board, promotes a match in stage games and takes its starting path
    // from computeResult. A turn already in progress keeps its selection and reports at once, so
    // no reload is left pending.
    if (!state.hasSelected()) {
      state.render(view);
      if (state.isStage()) {
        state.promoteMatch();
      }

      state.selectedIndex = state.computeResult();
      tokens.start();
      layout.frameMarker(state, tokens, view);
      short top = state.currentPath().peek();
      controller.clearRefs();
      controller.load(board, top, state);
      controller.setDieValue(state.roll);
    } else {
      tokens.start();
      layout.frameMarker(state, tokens, view);
      short top = state.currentPath().peek();
      controller.clearRefs();
      controller.load(board, top, state);
      this.reportResult();
      pendingLoad = false;
    }

    tokens.showSlots(state);
    GameScreen3.getInstance().menu.syncSettings(state.currentEntry().isHuman(), false);
    return baseResult;
  }

  public final int leftSoftKeyCommand() {
    return 0;
  }

  private int confirmPath() {
    pathConfirmed = true;
    TurnState state = TurnState.create();
    ShortStack path = state.currentPath();
    int size = path.size();
    short top = path.peek();
    short previous;
    // For a one-square path the previous square is the top itself, so setTarget still receives a
    // pair.
    if (size > 1) {
      previous = path.get(size - 2);
    } else {
      previous = top;
    }

    int matches = state.countMatches(top);
    state.currentEntry().setTarget(top, previous, matches);
    this.setLeftSoftKey(0);
    GameScreen3.getInstance().scene.getTokenLayer().clearCells();
    return 1;
  }

  private static void markLoading() {
    GameScreen3.getInstance().infoPanel.stopTick();
    pendingLoad = true;
  }

  private void reloadCurrent() {
    BoardScreen controller = GameScreen3.getInstance().infoPanel;
    TurnState state = TurnState.create();
    controller.load(state.board, state.currentPath().peek(), state);
    controller.tick();
  }

  public final int update() {
    int result = 0;
    TurnState state = TurnState.create();
    BoardScreen controller = GameScreen3.getInstance().infoPanel;
    // Reloads only after the panel's tick has stopped. After that, a computer player confirms
    // automatically once more than 1000 ms have passed.
    if (pendingLoad && controller.isStopped()) {
      this.reloadCurrent();
      this.reportResult();
      pendingLoad = false;
    }

    if (!pathConfirmed && state.currentEntry().isComputer() && this.getElapsedTime() > 1000) {
      result = this.confirmPath();
    }

    return result;
  }

  /**
   * The token layer is stopped in both cases. Unless forNext is set, the chosen path is also added
   * to the player's questions and progress record, and the selection is cleared.
   */
  public final void applyEnabled(boolean forNext) {
    GameScreen3 screen = GameScreen3.getInstance();
    screen.scene.getTokenLayer().stop();
    if (!forNext) {
      TurnState state = TurnState.create();
      state.currentEntry().questions.add(state.currentPath());
      GameState.getInstance().progress.record(state.currentPath(), state.index);
      state.clearSelection();
    }

    screen.menu.syncSettings(false, false);
  }
}
