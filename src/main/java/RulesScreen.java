public final class RulesScreen extends BaseScreen
{
	public final int getMode() 
	{
		super.getMode();

		StageGame state = (StageGame)TurnState.create();
 		state.hasBonus = true;
		state.stats.answerCount = 2;
		return 1;
	}
}
