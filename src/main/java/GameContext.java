import java.util.Vector;

/**
 * Game context — holds application state, reached via {@link #instance()}.
 */
public final class GameContext {

	/** Items vector. */
	public Vector items;

	public KeyMapper keyMapper;

	public GameRoot root;

	/** Root app instance. */
	public trivialpursuitme app;

	public SoundSystem soundSystem;

	/** Seed of the random number generator in RandomUtil. */
	public int randomSeed;

	/** Browser launcher. */
	public BrowserLauncher browser;

	/** Sound manager. */
	public VolumeManager soundManager;

	public GameContext() {
		items = ItemQueue.createQueue();
		// Only the low 32 bits of the time are kept as the seed. RandomUtil advances it on every
		// draw.
		randomSeed = (int) GameRoot.now();
	}

	/**
	 * Returns the shared trivialpursuitme.game, not a new context.
	 */
	public static GameContext instance() {
		return trivialpursuitme.game;
	}
}
