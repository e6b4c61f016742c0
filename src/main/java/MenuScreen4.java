public final class MenuScreen4 extends BaseScreen {

  public final int getActionType(int key) {
    int result = 2;

    final MenuScreen3 dialog = GameScreen3.getInstance().dialog;
    if (key == 4 && dialog.isPlayable()) {
      GameState.getInstance().setFlag(promptKind());
      dialog.setActive(false);
      result = 0;
    }

    return result;
  }

  public final int getMode() {
    final int mode = super.getMode();

    final TurnState ninst = TurnState.create();
    final AbstractWidget j = ninst.rules;
    final GameScreen3 plg = GameScreen3.getInstance();

    // Get components
    final SlotPanel lg = plg.tickRunner.getInfoView();
    final BaseView lem = plg.tickRunner.getPlayerView();
    final BaseMenu a = plg.menu;
    final Renderer m = plg.tickRunner.layout;

    m.renderAt(j.queryDefaultValue(), ninst, lem);
    m.renderAt(AbstractWidget.defaultKey(), ninst, lem);
    lg.setAllMatching(AbstractWidget.defaultKey(), false, ninst);
    plg.menu.setVisible(false);
    a.setVisible(false);
    a.onToggle(false);
    plg.controller.initDialPanel();

    // Show the message for a remote turn
    if (ninst.isRemote()) {
      final ShortText lig = new ShortText(
        ObjectReaders.readText(GameCache.loadBank(213018), 64));
      
      SpellUtil.findAndCopy(lig, 0, new ShortText(StageGame.current().score2 + 1));
      
      plg.dialog.showMessage(lig);
    }

    return mode;
  }

  public final int getStatus() {
    int result = 0;
    final GameScreen3 plg = GameScreen3.getInstance();

    if (!MovingBody.isFrozen()
        && (TurnState.create().isSingle() || getElapsedTime() >= 2200)) {
      final MenuScreen3 dialog = plg.dialog;
      final TurnState bi = TurnState.create();
      final int index = promptKind();
      
      if (GameState.getInstance().canUse(bi, index) && !dialog.isPlayable()) {
        this.setSecondaryValue(8);
        showPrompt(index);
      }

      // If the dialog isn't active, stop it from drawing
      if ( !(dialog.isPlayable())) {
        dialog.setActive(false);
      }

      // Check if the dialog is done
      if ( !(dialog.isMenuDone())) {
        result = 1;
      }
    }

    return result;
  }

  private void showPrompt(int index) {
    // Get the dialog
    final MenuScreen3 dialog = GameScreen3.getInstance().dialog;
    
    // Start the stage for the prompt kind
    int k = 19;
    if (index == 0) k = 9;
    else if (index == 8) k = 14;
    else if (index == 2) k = 13;
    dialog.startStage(k);
  }

  public final void applyEnabled(boolean enabled) {
    final MenuScreen3 dialog = GameScreen3.getInstance().dialog;
    
    if (dialog.isMenuDone()) {
      dialog.setActive(false);
    }
  }

  private int promptKind() {
    final TurnState ninst = TurnState.create();
    int i = 12;

    if (ninst.isSingle()) {
      i = 0;
    } else {
      final GameState gs = GameState.getInstance();
      final PairedSwitch lim = StageGame.current().getMap();

      if (!gs.hasFlag(2)) {
        i = 2;
      } else if (lim.hasRadio()) {
        i = 8;
      }
    }

    return i;
  }

  public final int getDefaultAction() {
    return 0;
  }

}
