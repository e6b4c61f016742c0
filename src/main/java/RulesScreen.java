/**
 * On entry marks the turn state as having a bonus, sets two answers and returns 1.
 */
public final class RulesScreen extends BaseScreen
{
	public final int enter() 
	{
		super.enter();

		StageGame state = (StageGame)TurnState.create();
 		state.hasBonus = true;
		state.stats.answerCount = 2;
		return 1;
	}
}
