public final class RulesScreen extends BaseScreen
{
	public final int getMode() 
	{
		super.getMode();

		StageGame state = (StageGame)TurnState.create();
 		state.hasBonus = true;
		state.stats.boneCount = 2;
		return 1;
	}
}
