public final class TimerStep extends TurnResetAction {

  public final int getMode() {
    super.getMode();
    final TurnState ninst = TurnState.create();
    final int i = ninst.computeDamage();
    ninst.currentEntry().moved = i;
    return 1;
  }
}
