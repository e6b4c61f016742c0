/**
 * Keeps the shared ScriptEngine in a static field and exposes its subsystems through static
 * getters, so the constructor must run before any getter or resetData is used. The two-int onEvent
 * polls the boot sequence on each call. When that sequence reports completion, the handler
 * unregisters and drops it, which makes isBooting false. The command handler saves and quits on
 * -109. For -121 with data 6, it quits only during boot or when the top screen has flag 8.
 */
public final class GameContext2 extends GameRoot
{
	public static ScriptEngine services;

	public GameContext2() {
		services = new ScriptEngine();
		services.init();
		restart();
	}

	public static void resetData() {
		services.shutdown();
	}

	public final void saveAndQuit() {
		pause();
		// Calling onShow after pause starts the mode switch again, unless the game state is dirty.
		onShow();
		GameRoot.quitGame();
	}

	public static GameContext2 getInstance2() { return (GameContext2)getInstance(); }

	public static SettingsStore getSettingsStore() { return services.settings; }

	public static ScreenHandle getScreenHandle() { return services.screenHandle; }
	public static void resetScreenHandle() { services.screenHandle = ScreenHandle.createDefault(); }

	// return the sound effects player
	public static SoundEffects getSoundEffects() { return services.soundEffects; }

	// return the resource bank loader
	public static GameCache getBankLoader() { return services.bankLoader; }

	// Soft key mode and the saves
	public static ModeSwitch getModeSwitch() { return services.modeSwitch; }


	// Message id handler
	public static FeatureCheck getInputHandler() { return services.inputHandler; }

	private static boolean isBooting() { return (services.bootSequence != null); }

	public static TierTable getLanguages() { return services.languages; }
	public static CheatCodeDetector getAudio() { return services.resources; }
	public static ItemStore getCatalogView() { return services.opcodeTable; }	

	public static NetworkProfile getStore() { return services.debugger; }
	public static StoreManager getStoreManager() { return services.memory; }
	public static BaseScreen2 getTopScreen()    { return services.sceneStack.peek(); }
	public static LevelManager getLevelManager()     { return services.levelManager; }

	public static WidgetManager getAnimations() { return services.animations; }

	public static GameState getGameState() { return services.gameState; }
	public static GameSession getSession() { return services.session; }
	public static void setMainScreen(MainScreen adListener) { services.mainScreen = adListener; }

	public final void onEvent(int total, int delta) {
        // Once refresh returns true, this handler unregisters and clears bootSequence, and that
        // ends the boot phase.
        if (services.bootSequence.refresh()) {
            unregister();
            services.bootSequence = null;
        }
	}

	public static MainScreen getMainScreen() { return services.mainScreen; }
	public static CharMapping getCharMapping() { return services.charMapping; }
	public final void onShow() {
		// A dirty game state skips both preparing and starting the mode switch.
		if (!GameContext2.getGameState().dirty) {
			services.modeSwitch.prepare();
			services.modeSwitch.start();
		}
	}
	public final void onHide() { services.inputHandler.dispatch(-83); }

	// Command handler
	public final boolean onEvent(Widget3 source, int command, int data) {
		boolean result = false;

		// handles only general commands
		switch (command)
		{
		case -109:
			saveAndQuit();
			result = true;
			break;
		case -121:
			// Other data values leave result false, so the command is reported as not handled.
			if (data == 6) {
				// the boot sequence is running or the current screen has flag 8
				BaseScreen2 screen = services.sceneStack.peek();
				if (isBooting() ||
					(screen != null && screen.hasFlag(8))) {

					GameRoot.quitGame();
					result = true;
				}
			}
			break;
		}
		// Only the two cases above can return true; every other command returns false.
		return result;
	}
}
