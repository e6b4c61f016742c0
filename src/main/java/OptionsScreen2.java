public final class OptionsScreen2 extends ScreenBase {
  public Bitmap resources = GameCache.loadBank(213018);

  public OptionsScreen2() {
    this.loadIcons();
  }

  private void loadIcons() {
    SelectionScreen.load(this.resources.getChunk(54)).attachTo(this.rootWidget);
    SelectionScreen.load(this.resources.getChunk(55)).attachTo(this.rootWidget);
  }

  public final void activate() {
    StageGame game = StageGame.current();
    WidgetManager widgets = WidgetManager.getInstance();
    this.setEnabledFlag(true);
    this.bindInput();
    int timeSlot = this.computeTimeSlot();
    int slot;
    if (game.fastMode) {
      slot = 15;
    } else {
      slot = 14;
    }

    widgets.setSlotValue(slot, WindowMasks.getLowMask(), timeSlot);
  }

  private int computeTimeSlot() {
    StageGame game = StageGame.current();
    int level = game.level;
    int timeSlot = level % 2000;
    if (game.fastMode) {
      timeSlot = level % 4000;
    }

    return timeSlot;
  }

  private void bindInput() {
    Widget3 root = this.rootWidget;
    root.setContainer(this);
    root.setPosition((short)108, (short)4);
  }

  private void resetInput() {
    Widget3 root = this.rootWidget;
    root.setContainer(super.panel);
    root.setPosition((short)106, (short)2);
  }

  public final void setActive(boolean active) {
    super.setActive(true);
  }

  public final void deactivate() {
    WidgetManager widgets = WidgetManager.getInstance();
    widgets.resetSlot(15);
    widgets.resetSlot(14);
    this.resetInput();
  }
}
