/**
 * Base for a clipped 128 by 147 menu panel whose graphics come from one bank. The constructor
 * attaches a base sprite group and wraps it in a 29 by 14 framed layout, and subclasses supply
 * onToggle. Four slot model views from the same bank can be shown or hidden together, and
 * updateSlot changes a slot's frame within its group of three. syncSettings drives animation slot
 * 9 of WidgetManager forward or in reverse.
 */
public abstract class BaseMenu extends SpriteGroup {
  public FramedWidget2 layout;

  public BaseMenu(int position) {
    this.clipped = true;
    this.setSize((short) 128, (short) 147);
    Bitmap bitmap = GameCache.loadBank(172053);
    SpriteGroup base = BaseMenu.createBase();
    base.setContainer(this);
    // When the high half of the position plus the 29-wide layout would pass the 128 width, the
    // base moves to x 0 and keeps the low half as y.
    if (PackedInts.high16(position) + 29 > 128) {
      base.setPosition((short) 0, PackedInts.low16(position));
      ObjectReaders.readWidget(bitmap, 102);
    }
    this.layout = new FramedWidget2();
    this.layout.setEdges(ObjectReaders.readShortArray(bitmap, 99),
        ObjectReaders.readShortArray(bitmap, 100), 0, 0);
    this.layout.setTarget(base);
    this.layout.setSize((short) 29, (short) 14);
    this.layout.requestRepaint();
  }

  public final void dispose() {
    this.releaseLayout();
  }

  public abstract void onToggle(boolean forward);

  /**
   * A running slot only gets its new time scale. An idle slot restarts only when its current
   * direction differs from the requested one, and immediately jumps the slot to its end state.
   */
  public final void syncSettings(boolean forward, boolean immediately) {
    int direction;
    if (forward) {
      direction = WindowMasks.forwardScale();
    } else {
      direction = WindowMasks.reverseScale();
    }
    int index = FixedMath.passValue(direction);
    WidgetManager widgets = WidgetManager.getInstance();
    boolean running = WidgetManager.isSlotRunning(9);
    boolean wasForward = widgets.isSlotAvailable(9);
    if (running) {
      WidgetManager.setSlotIndex(9, index);
    } else if (wasForward != forward) {
      widgets.setSlotFlag(9, index, true);
    }
    if (immediately) {
      widgets.activateSlot(9);
    }
  }

  public final void setAllEnabled(boolean enabled) {
    Bitmap bitmap = GameCache.loadBank(172053);
    for (int i = 0; i < 4; ++i) {
      BaseMenu.getSlot(bitmap, i).setVisible(enabled);
    }
  }

  /**
   * Frames come in groups of three; e.g. current 7 with state 2 gives 7 - 1 + 2 = 8, staying in
   * the group 6 to 8.
   */
  public final void updateSlot(int slot, int state) {
    ModelView arrow = BaseMenu.getSlot(GameCache.loadBank(172053), slot - 0);
    int current = arrow.currentIndex;
    int currentState = current % 3;
    if (currentState != state) {
      int frame = current - currentState + state;
      arrow.setIndex(frame);
    }
  }

  public static ModelView getSlot(Bitmap bitmap, int number) {
    return ObjectReaders.readModelView(bitmap, 22 + number);
  }

  public static SpriteGroup createBase() {
    return ObjectReaders.readSpriteGroup(GameCache.loadBank(172053), 101);
  }

  /**
   * Detaches the layout from its target before dropping it; calling this again would fail on the
   * null layout.
   */
  public void releaseLayout() {
    this.layout.setTarget(null);
    this.layout = null;
  }
}
