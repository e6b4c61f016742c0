public final class StateStack {
	// stack[11] holds the top index, stack[10] the flag of the current phase
	public int[] stack = new int[12];

	// peek
	private int peek() { return stack[11]; }

	// setTop
	private void setTop(int idx) { stack[11] = idx; }

	// process
	public final boolean refresh() {
		// get current state
		boolean quitLoop = false;
		int mode = current();

		if (mode == 2) {
		
			if (!isFlagged()) {
				GameContext2.resetGameState();
				setFlag(true);
			}

			ScreenHandle settings = GameContext2.getGameState ();
			if (settings.isReady()) {

				settings.setListener(true);	// reset ready flag
				pop ();
			}
		}
		else if (mode == 4) {

			int retval = GameContext2.getTimers ().getState ();
			if ((retval == 3) ||
				(retval == 2)) {
				
				mode = pop ();
			}
		}

		if (mode == 5) {

			Object storedRecord = null;
			short bestScore = GameContext2.getRecords().currentTier();
			if (bestScore != 2  &&
				bestScore != 1   &&
				bestScore != SettingsStore.getLevel()) {

				SettingsStore.setLevel(bestScore);				
			}

			mode = pop ();
		}

		if (mode == 6) {
			StoreManager store = GameContext2.getStoreManager();

			if (!isFlagged()) {			
				store.initHandler();
				setFlag(true);
			}

			if (store.isReady ()) {

				store.refresh ();
				mode = pop ();
			}
		}

		if (mode == 8) {
			GameContext2.getInput().dispatch(-91);
			mode = pop ();
		}

		if (mode == 9) quitLoop = true;
		return quitLoop;
	}

	// current
	private int current() { return stack[peek()]; }

	// push
	private void push(int mode) {
		int idx = peek() + 1;
		setTop(idx);
		stack [idx] = mode;
	}

	// pop
	private int pop()
	{
		setFlag (false);

		int idx = peek()-1;
		setTop(idx);
		return current();
	}

	// isFlagged
	private boolean isFlagged() { return stack[10] != 0; }

	// setFlag
	private void setFlag(boolean setting) { stack[10] = (setting ? 1 : 0); }

	// Constructor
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
