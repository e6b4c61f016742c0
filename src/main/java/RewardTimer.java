/**
 * Screen that moves the layout in the direction of the last input.
 */
public final class RewardTimer extends BaseScreen {

  /**
   * Holds the last direction key, or 10 for none. update keeps panning while this is a key in
   * range, and getActionCost resets it when that key is reported.
   */
  public static int lastInput;

  /**
   * Moves the camera 9 pixels per step along a direction vector of length 500, and only if the
   * range-30 check passes; e.g. two steps with vector (500, 0) move by (18, 0).
   */
  private void pan(int key, int steps) {
    GameScene scene = GameScreen3.getInstance().scene;
    MovingBody layout = scene.camera;
    int step = this.stepFor(key, scene);
    short x = PackedInts.high16(step);
    short y = PackedInts.low16(step);
    if (checkBounds(x, y, layout, 30)) {
      int scale = steps * 9;
      layout.move(scale * x / 500, scale * y / 500);
    }

  }

  /**
   * Keys 2 and 3 use the up vector and all other keys the right vector. Keys 3 and 0 negate it, so
   * 2 and 3 are opposite, as are 0 and 1.
   */
  private int stepFor(int key, GameScene scene) {
    int x;
    int y;
    if (key != 2 && key != 3) {
      x = scene.getRightX();
      y = scene.getRightY();
    } else {
      x = scene.getUpX();
      y = scene.getUpY();
    }

    if (key == 3 || key == 0) {
      x = -x;
      y = -y;
    }

    return PackedInts.pack((short) x, (short) y);
  }

  /**
   * Scales the vector down to one 9-pixel step and the range percent to ninths, so 30 becomes 2
   * and 70 becomes 6.
   */
  private static boolean checkBounds(int x, int y, MovingBody layout, int range) {
    return layout.isWithinRange(9 * x / 500, 9 * y / 500, 9 * range / 100);
  }

  /**
   * Each arrow slot gets frame 2 when the range-70 check fails, 1 for the held key and 0
   * otherwise.
   */
  private void markArrows(GameScene scene, MovingBody layout, BaseMenu menu, int key) {
    int direction = 0;

    while (direction <= 3) {
      int step = this.stepFor(direction, scene);
      short x = PackedInts.high16(step);
      short y = PackedInts.low16(step);
      int frame = 2;
      if (checkBounds(x, y, layout, 70)) {
        frame = direction == key ? 1 : 0;
      }

      menu.updateSlot(direction, frame);
      direction = RangeUtil.nextIndex(direction);
    }

  }

  public final int getActionCost(int key) {
    if (lastInput == key) {
      lastInput = 10;
    }

    return 0;
  }

  public final int getActionType(int key) {
    int result = 2;
    // Keys 5 and 9 return 1. Any other key is remembered for repeating, and a key in range pans
    // once straight away.
    if (key != 5 && key != 9) {
      lastInput = key;
      this.captureTime();
      if (RangeUtil.isInRange(key)) {
        this.pan(key, 1);
        result = 0;
      }
    } else {
      result = 1;
    }

    return result;
  }

  public final int leftSoftKeyCommand() {
    return 0;
  }

  public final int rightSoftKeyCommand() {
    return 4;
  }

  public final int enter() {
    int result = super.enter();
    lastInput = 10;
    GameScreen3.getInstance().infoPanel.stopTick();
    BaseMenu menu = GameScreen3.getInstance().menu;
    menu.setAllEnabled(true);
    menu.syncSettings(false, false);
    menu.onToggle(false);
    return result;
  }

  public final int update() {
    GameScreen3 screen = GameScreen3.getInstance();
    GameScene scene = screen.scene;
    Renderer layout = scene.camera;
    int key = lastInput;
    if (RangeUtil.isInRange(key)) {
      int elapsed = this.getElapsedTime();
      // Pans once for each full 50 ms and carries the remainder forward; e.g. 130 ms gives 2 steps
      // and keeps 30.
      int steps = elapsed / 50;
      if (steps > 0) {
        this.setBaseTime(elapsed - steps * 50);
        this.pan(key, steps);
      }
    }

    this.markArrows(scene, layout, screen.menu, key);
    return 0;
  }

  public final void applyEnabled(boolean enabled) {
    BaseMenu menu = GameScreen3.getInstance().menu;
    menu.setAllEnabled(false);
    menu.syncSettings(true, false);
    menu.onToggle(true);
  }
}
