/**
 * Runs a startup sequence kept as a stack of step numbers, with a once-per-step flag. The
 * constructor pushes steps so that step 2 runs first. Each refresh call pops a step once its
 * condition holds, and refresh returns true when step 9 is reached.
 */
public final class StateStack {
	// stack[11] holds the top index, stack[10] the flag of the current phase
	public int[] stack = new int[12];

	private int peek() { return stack[11]; }

	private void setTop(int idx) { stack[11] = idx; }

	public final boolean refresh() {
		// get current state
		boolean done = false;
		int step = current();

		if (step == 2) {
		
			if (!isFlagged()) {
				GameContext2.resetScreenHandle();
				setFlag(true);
			}

			ScreenHandle section = GameContext2.getScreenHandle ();
			if (section.isReady()) {

				section.setShown(true);
				// The popped value is not assigned to step, so step 4 waits for the next refresh
				// call.
				pop ();
			}
		}
		else if (step == 4) {

			int loadState = GameContext2.getModeSwitch ().getState ();
			if ((loadState == 3) ||
				(loadState == 2)) {
				
				step = pop ();
			}
		}

		// Later checks test the updated step, so several steps can finish in one call.
		if (step == 5) {

			short language = GameContext2.getLanguages().resolveLanguage();
			if (language != 2  &&
				language != 1   &&
				language != SettingsStore.getLanguage()) {

				SettingsStore.setLanguage(language);				
			}

			step = pop ();
		}

		if (step == 6) {
			StoreManager store = GameContext2.getStoreManager();

			if (!isFlagged()) {			
				store.initHandler();
				setFlag(true);
			}

			if (store.isReady ()) {

				store.refresh ();
				step = pop ();
			}
		}

		if (step == 8) {
			GameContext2.getInputHandler().dispatch(-91);
			step = pop ();
		}

		if (step == 9) done = true;
		return done;
	}

	private int current() { return stack[peek()]; }

	private void push(int step) {
		int idx = peek() + 1;
		setTop(idx);
		stack [idx] = step;
	}

	private int pop()
	{
		// Clearing the flag lets the next step run its one-time setup.
		setFlag (false);

		int idx = peek()-1;
		setTop(idx);
		return current();
	}

	private boolean isFlagged() { return stack[10] != 0; }

	private void setFlag(boolean setting) { stack[10] = (setting ? 1 : 0); }

	public StateStack() {
		setFlag(false);
		setTop(-1);
		push(9);
		push(8);
		push(6);
		push(5);
		push(4);
		push(2);
	}
}
