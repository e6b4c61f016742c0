/**
 * Board overlay showing icons 54 and 55 of bank 213018 under rootWidget. activate shows it, moves
 * rootWidget into this screen at (108,4) and sets widget slot 15 in fast mode or slot 14 otherwise
 * to the par modulo 4000 or 2000. deactivate resets both slots and returns rootWidget to unit at
 * (106,2).
 */
public final class OptionsScreen2 extends BoardScreen {
  public Bitmap resources = GameCache.loadBank(213018);
  public SpriteGroup rootWidget = new SpriteGroup();

  public OptionsScreen2() {
    this.loadIcons();
  }

  private void loadIcons() {
    ObjectReaders.readSelectionScreen(this.resources, 54).setParent(this.rootWidget);
    ObjectReaders.readSelectionScreen(this.resources, 55).setParent(this.rootWidget);
  }

  public final void activate() {
    StageGame game = StageGame.current();
    WidgetManager widgets = WidgetManager.getInstance();
    this.setVisible(true);
    this.bindInput();
    int timeSlot = this.computeTimeSlot();
    int slot;
    if (game.fastMode) {
      slot = 15;
    } else {
      slot = 14;
    }

    widgets.setSlotValue(slot, WindowMasks.forwardScale(), timeSlot);
  }

  private int computeTimeSlot() {
    StageGame game = StageGame.current();
    int level = game.par;
    // For example, par 3500 gives 1500 normally and 3500 in fast mode.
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
    root.setContainer(super.unit);
    root.setPosition((short)106, (short)2);
  }

  public final void setActive(boolean active) {
    // The argument is ignored, so the parent is always told true.
    super.setActive(true);
  }

  public final void deactivate() {
    WidgetManager widgets = WidgetManager.getInstance();
    widgets.resetSlot(15);
    widgets.resetSlot(14);
    this.resetInput();
  }
}
