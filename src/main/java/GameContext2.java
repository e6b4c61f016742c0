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
		onShow();
		GameRoot.quitGame();
	}

	public static GameContext2 getInstance2() { return (GameContext2)getInstance(); }

	public static SettingsStore getSettingsStore() { return services.network; }

	public static ScreenHandle getScreenHandle() { return services.cache; }
	public static void resetScreenHandle() { services.cache = ScreenHandle.createDefault(); }

	// return the sound effects player
	public static SoundEffects getSoundEffects() { return services.saveData; }

	// return the resource bank loader
	public static GameCache getBankLoader() { return services.audio; }

	// Soft key mode and the saves
	public static ModeSwitch getModeSwitch() { return services.registry; }


	// Message id handler
	public static FeatureCheck getInputHandler() { return services.stackFrames; }

	private static boolean isBooting() { return (services.clock != null); }

	public static TierTable getLanguages() { return services.display; }
	public static CheatCodeDetector getAudio() { return services.resources; }
	public static ItemStore getCatalogView() { return services.opcodeTable; }	

	public static NetworkProfile getStore() { return services.debugger; }
	public static StoreManager getStoreManager() { return services.memory; }
	public static BaseScreen2 getTopScreen()    { return services.sceneStack.peek(); }
	public static LevelManager getLevelManager()     { return services.sound; }

	public static WidgetManager getAnimations() { return services.input; }

	public static GameState getGameState() { return services.variables; }
	public static GameSession getSession() { return services.session; }
	public static void setMainScreen(MainScreen adListener) { services.video = adListener; }

	public final void onEvent(int total, int delta) {
        if (services.clock.refresh()) {
            unregister();
            services.clock = null;
        }
	}

	public static MainScreen getMainScreen() { return services.video; }
	public static CharMapping getCharMapping() { return services.timer; }
	public final void onShow() {
		if (!GameContext2.getGameState().dirty) {
			services.registry.prepare();
			services.registry.start();
		}
	}
	public final void onHide() { services.stackFrames.dispatch(-83); }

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
		return result;
	}
}
