public class TurnResetAction extends BaseScreen
{
    public int getMode()
    {
        super.getMode();
        TurnState turn = TurnState.create();

        int i = turn.computeDamage();
        
        turn.currentEntry().moved = i;
        return 1;
    }
}
