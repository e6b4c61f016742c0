public class TurnResetAction extends BaseScreen
{
    public int getMode()
    {
        super.getMode();
        TurnState turn = TurnState.create();

        int roll = turn.rollDie();
        
        turn.currentEntry().moved = roll;
        return 1;
    }
}
