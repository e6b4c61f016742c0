public final class TimerStep extends TurnResetAction {

  public final int getMode() {
    super.getMode();
    final TurnState turn = TurnState.create();
    final int roll = turn.rollDie();
    turn.currentEntry().moved = roll;
    return 1;
  }
}
