/**
 * On entry shows the turn's roll on the die screen, ticks the info panel and clears scored; update
 * starts the cooldown once, when elapsed time reaches 750.
 */
public final class ScoreScreen extends TimedAction {
	public boolean scored;
	
	public final void applyEnabled(boolean enabled) {
		super.applyEnabled(enabled);
	}
	
	final public int enter() {
		int mode = super.enter();

		TurnState state = TurnState.create();
		GameScreen3.getInstance().dieScreen.setDieValue(state.roll);
		GameScreen3.getInstance().infoPanel.tick();
		scored = false;
		return mode;
	}
	
	final public int update() {

		int status = super.update();
		if (getElapsedTime() >= 750) {
			if (!scored) {
				scored = true;
				startCooldown();
			}
		}
		return status;
	}
}
