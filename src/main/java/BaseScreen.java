public abstract class BaseScreen extends Toggleable {
  public static int baseTime;

  public static int getLevelCount() {
    return WindowMasks.getLowMask();
  }

  public final void postEvent(int slot, int value, boolean active) {
    getTextPanel().setSlotFlag(slot, value, active);
  }

  public static SoundEffects getMenuState() {
    return GameContext2.getSoundEffects();
  }

  public final int resolveAction(int action) {
    int type = this.getActionType(action);
    return type == 2 && action == 5 ? clearKeys() : type;
  }

  public int getActionCost(int action) {
    return 2;
  }

  public boolean isEnabled() {
    return true;
  }

  public static boolean isActionAllowed(int message) {
    return GameContext2.getInputHandler().dispatch(message);
  }

  public static WidgetManager getTextPanel() {
    return WidgetManager.getInstance();
  }

  public int getActionType(int action) {
    return 2;
  }

  public int resolveAlternate(int value) {
    return !TurnState.create().currentEntry().isComputer() ? value : (this.isEnabled() ? 2 : 0);
  }

  public final int clearKeys() {
    isActionAllowed(-36);
    return 0;
  }

  public int getMode() {
    int mode = super.getMode();
    this.setSecondaryValue(this.getDefaultAction());
    this.setPrimaryValue(this.getHomeAction());
    captureTime();
    return mode;
  }

  public boolean computeReady() {
    return TurnState.create().enabled;
  }

  public int getDefaultAction() {
    return 1;
  }

  public int getHomeAction() {
    return 11;
  }

  public int getStatus() {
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
    baseTime = getTickCount() - elapsed;
  }

  public final void sendToMenu(int duration) {
    getMenuState().vibrate(duration);
  }

  public final void setKeyState(int sound, boolean looping) {
    getMenuState().playScheduled(sound, looping);
  }

  public static DualLayer getSoundPlayer() {
    return MainScreen.getInstance().softKeys;
  }

  public final void setPrimaryValue(int value) {
    getSoundPlayer().setState(1, value);
  }

  public final void setSecondaryValue(int value) {
    int resolved = this.resolveAlternate(value);
    getSoundPlayer().setState(0, resolved);
  }

  public final void pressKey(int sound) {
    this.setKeyState(sound, false);
  }
}
