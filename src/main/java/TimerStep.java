/**
 * On entry, rolls the turn's die into the current entry's moved field.
 */
public final class TimerStep extends TurnResetAction {

  public final int enter() {
    super.enter();
    final TurnState turn = TurnState.create();
    final int roll = turn.rollDie();
    turn.currentEntry().moved = roll;
    return 1;
  }
}
