/**
 * Base for game screens that reach sound, vibration, soft keys, input dispatch and slot animations
 * through shared singletons, and that keep one static start tick for timing. enter() runs the
 * parent's enter, sets both soft keys from the overridable leftSoftKeyCommand and
 * rightSoftKeyCommand, and then records the clock in the static baseTime. Because baseTime is
 * shared, getElapsedTime counts from the most recent enter or setBaseTime on any screen.
 * resolveAction passes an action through getActionType and opens the pause menu only for action 5
 * with type 2.
 */
public abstract class BaseScreen extends Toggleable {
  public static int baseTime;

  public static int forwardScale() {
    return WindowMasks.forwardScale();
  }

  public final void postEvent(int slot, int value, boolean active) {
    getAnimations().setSlotFlag(slot, value, active);
  }

  public static SoundEffects getSoundEffects() {
    return GameContext2.getSoundEffects();
  }

  public final int resolveAction(int action) {
    int type = this.getActionType(action);
    // With the default getActionType of 2, action 5 sends message -36 and yields 0, and any other
    // action yields 2.
    return type == 2 && action == 5 ? openPauseMenu() : type;
  }

  public int getActionCost(int action) {
    return 2;
  }

  public boolean isEnabled() {
    return true;
  }

  public static boolean sendMessage(int message) {
    return GameContext2.getInputHandler().dispatch(message);
  }

  public static WidgetManager getAnimations() {
    return WidgetManager.getInstance();
  }

  public int getActionType(int action) {
    return 2;
  }

  public int leftSoftKeyFor(int value) {
    // During a computer player's turn the requested command is replaced by 2 when the screen is
    // enabled or by 0 when it is not. Human turns keep the given value.
    return !TurnState.create().currentEntry().isComputer() ? value : (this.isEnabled() ? 2 : 0);
  }

  public final int openPauseMenu() {
    sendMessage(-36);
    return 0;
  }

  public int enter() {
    int mode = super.enter();
    this.setLeftSoftKey(this.leftSoftKeyCommand());
    this.setRightSoftKey(this.rightSoftKeyCommand());
    captureTime();
    return mode;
  }

  public boolean computeReady() {
    return TurnState.create().enabled;
  }

  public int leftSoftKeyCommand() {
    return 1;
  }

  public int rightSoftKeyCommand() {
    return 11;
  }

  public int update() {
    return 0;
  }

  public static int getTickCount() {
    return GameRoot.getClock().total;
  }

  public final void captureTime() {
    baseTime = getTickCount();
  }

  public final int getElapsedTime() {
    return getTickCount() - baseTime;
  }

  public final void setBaseTime(int elapsed) {
    // This backdates baseTime so that getElapsedTime returns elapsed at once. For example, tick
    // 500 with elapsed 120 stores 380.
    baseTime = getTickCount() - elapsed;
  }

  public final void vibrate(int duration) {
    getSoundEffects().vibrate(duration);
  }

  public final void playSound(int sound, boolean looping) {
    getSoundEffects().playScheduled(sound, looping);
  }

  public static DualLayer getSoftKeys() {
    return MainScreen.getInstance().softKeys;
  }

  public final void setRightSoftKey(int value) {
    getSoftKeys().setCommand(1, value);
  }

  public final void setLeftSoftKey(int value) {
    int resolved = this.leftSoftKeyFor(value);
    // Soft key slot 0 is the left key and slot 1 the right key, as setRightSoftKey uses 1.
    getSoftKeys().setCommand(0, resolved);
  }

  public final void playSoundOnce(int sound) {
    this.playSound(sound, false);
  }
}
