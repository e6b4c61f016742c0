/**
 * Runs a turn-start screen. On entry it widens the camera, hides the menu and tokens, and in a
 * stage game shows the level number. Once bodies are unfrozen and the game is classic or the
 * elapsed time reaches 2200, each update may start the dialog stage picked by promptKind, and it
 * reports 1 until the dialog's menu is done. Key 4 during a playing dialog sets that prompt's
 * flag.
 */
public final class MenuScreen4 extends BaseScreen {

  public final int getActionType(int key) {
    // The result stays 2 for any other key or an idle dialog, and becomes 0 once key 4 is
    // consumed.
    int result = 2;

    final MenuScreen3 dialog = GameScreen3.getInstance().dialog;
    if (key == 4 && dialog.isPlayable()) {
      GameState.getInstance().setFlag(promptKind());
      dialog.setActive(false);
      result = 0;
    }

    return result;
  }

  public final int enter() {
    final int mode = super.enter();

    final TurnState state = TurnState.create();
    final AbstractWidget board = state.board;
    final GameScreen3 screen = GameScreen3.getInstance();

    // Get components
    final SlotPanel tokens = screen.scene.getTokenLayer();
    final BaseView view = screen.scene.getBoardView();
    final BaseMenu menu = screen.menu;
    final Renderer layout = screen.scene.camera;

    layout.widenTo(board.homeSquare(), state, view);
    layout.widenTo(AbstractWidget.defaultKey(), state, view);
    tokens.setTokensVisibleAt(AbstractWidget.defaultKey(), false, state);
    screen.menu.setVisible(false);
    menu.setVisible(false);
    menu.onToggle(false);
    screen.infoPanel.initDialPanel();

    // Show the level number in a stage game
    if (state.isStage()) {
      final ShortText message = new ShortText(
        ObjectReaders.readText(GameCache.loadBank(213018), 64));
      
      // The placeholder gets levelIndex + 1, so index 0 shows as 1.
      SpellUtil.fillPlaceholder(message, 0, new ShortText(StageGame.current().levelIndex + 1));
      
      screen.dialog.showMessage(message);
    }

    return mode;
  }

  public final int update() {
    int result = 0;
    final GameScreen3 screen = GameScreen3.getInstance();

    if (!MovingBody.isFrozen()
        && (TurnState.create().isClassic() || getElapsedTime() >= 2200)) {
      final MenuScreen3 dialog = screen.dialog;
      final TurnState state = TurnState.create();
      final int prompt = promptKind();
      
      // A dialog that is already playing is not restarted.
      if (GameState.getInstance().canUse(state, prompt) && !dialog.isPlayable()) {
        this.setLeftSoftKey(8);
        showPrompt(prompt);
      }

      // If the dialog isn't active, stop it from drawing
      if ( !(dialog.isPlayable())) {
        dialog.setActive(false);
      }

      // Check if the dialog is done
      if ( !(dialog.isMenuDone())) {
        // The result stays 0 while frozen, before the delay, or once the menu is done.
        result = 1;
      }
    }

    return result;
  }

  private void showPrompt(int prompt) {
    // Get the dialog
    final MenuScreen3 dialog = GameScreen3.getInstance().dialog;
    
    // Start the stage for the prompt kind
    int stage = 19;
    // Kinds 0, 8 and 2 map to stages 9, 14 and 13. Any other kind, such as 12, gets 19.
    if (prompt == 0) stage = 9;
    else if (prompt == 8) stage = 14;
    else if (prompt == 2) stage = 13;
    dialog.startStage(stage);
  }

  public final void applyEnabled(boolean enabled) {
    final MenuScreen3 dialog = GameScreen3.getInstance().dialog;
    
    if (dialog.isMenuDone()) {
      dialog.setActive(false);
    }
  }

  /**
   * Classic games give 0. Otherwise the kind is 2 while flag 2 is unset, then 8 if the map has a
   * radio, else 12.
   */
  private int promptKind() {
    final TurnState state = TurnState.create();
    int kind = 12;

    if (state.isClassic()) {
      kind = 0;
    } else {
      final GameState gameState = GameState.getInstance();
      final PairedSwitch map = StageGame.current().getMap();

      if (!gameState.hasFlag(2)) {
        kind = 2;
      } else if (map.hasRadio()) {
        kind = 8;
      }
    }

    return kind;
  }

  public final int leftSoftKeyCommand() {
    return 0;
  }

}
