/**
 * Rolls the turn's die, stores the roll as the current entry's moved value, and returns 1 at once.
 */
public class TurnResetAction extends BaseScreen
{
    public int enter()
    {
        super.enter();
        TurnState turn = TurnState.create();

        int roll = turn.rollDie();
        
        turn.currentEntry().moved = roll;
        return 1;
    }
}
