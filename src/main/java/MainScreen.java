/**
 * Game screen that hosts a CanvasScreen state machine and a GameScreen3 HUD. acquire loads the
 * stage board section and primes the slot table for a restored drawn card; isReady waits for both.
 * attach registers the screen in GameContext2, builds and initialises the state machine and
 * restarts the task. onTick drives the machine only in mode 6, and release tears everything down
 * and unregisters last. Key codes are remapped by IndexMapper before reaching handleOption or
 * applyOption.
 */
public final class MainScreen extends BaseScreen2 {
    public StreamSession levelSection;
    public DualLayer softKeys;
    /**
     * Set to 5 by acquire and decremented on each mode-6 tick, so shouldRun is false until five
     * such ticks have passed.
     */
    public int countdown;
    public CanvasScreen state;

    public MainScreen(int id, int handle) {
        super(id, handle);
        this.flags = 4;
        this.countdown = 0;
    }

    /**
     * The screen is registered before super.attach; the state machine is built after it, and the
     * task is restarted last.
     */
    public final void attach() {
        GameContext2.setMainScreen(this);
        super.attach();
        CanvasScreen createdState = createStateMachine();
        this.state = createdState;
        createdState.initStates();
        this.task.restart();
    }

    /**
     * The state machine is stopped first, then widgets are cleared. The HUD is shut down only when
     * a task exists. Sounds are stopped and the level section is freed, and the GameContext2
     * registration is cleared only after super.release.
     */
    public final void release() {
        releaseState();
        WidgetManager widgets = WidgetManager.getInstance();
        WidgetManager.setListener(null);
        widgets.clearAll();
        if (this.task != null) {
            GameScreen3 hud = getHud();
            hud.releaseDieScreen();
            hud.shutdown();
            hud.setContainer((SpriteGroup) null);
        }
        SoundEffects sounds = GameContext2.getSoundEffects();
        SoundEffects.stopAll();
        sounds.halt();
        sounds.clearAll();
        StreamSession streamSession = this.levelSection;
        if (streamSession != null) {
            GameCache.releaseSection(streamSession);
            this.levelSection = null;
        }
        super.release();
        GameContext2.setMainScreen((MainScreen) null);
    }

    /**
     * Stage games also wait for the board section to load, and restored drawn cards wait for the
     * slot table to be ready for the card's category.
     */
    public final boolean isReady() {
        boolean bannerReady = true;
        TurnState turnState = TurnState.create();
        if (turnState.isStage()) {
            bannerReady = GameCache.isSectionReady(this.levelSection);
        }
        boolean slotReady = true;
        BoneChain stats = turnState.stats;
        if (stats.restored && stats.drawn) {
            slotReady = SlotTable.getInstance().isReady(stats.category);
        }
        if (super.isReady() && slotReady && bannerReady) {
            return true;
        }
        return false;
    }

    /**
     * Command -19 sends option 4 to the state machine, closes the HUD dialog and counts as
     * handled.
     */
    public final boolean isKeyDown(int command) {
        CanvasScreen canvasScreen = this.state;
        boolean handled;
        if (command == -19) {
            canvasScreen.handleOption(4);
            getHud().dialog.setActive(false);
            handled = true;
        } else {
            handled = super.isKeyDown(command);
        }
        return handled;
    }

    /**
     * Resets the countdown and starts loading the section before super.acquire. A restored drawn
     * card stores its chunkIndex in the slot table under its category.
     */
    public final void acquire() {
        this.countdown = 5;
        TurnState turnState = TurnState.create();
        if (turnState.isStage()) {
            this.levelSection = GameCache.loadSectionById(GameCache.getStageBoardKey());
        }
        BoneChain stats = turnState.stats;
        if (stats.restored && stats.drawn) {
            SlotTable.getInstance().setValue(stats.category, stats.chunkIndex);
        }
        super.acquire();
    }

    public final void createState() {
        this.task = GameScreen3.create();
    }

    public final void clearState() {
        this.task = null;
    }

    public final void onTick(int i, int i2) {
        super.onTick(i, i2);
        if (this.mode == 6) {
            int remaining = this.countdown;
            if (remaining > 0) {
                this.countdown = remaining - 1;
            }
            this.state.runLoop();
        }
    }

    public final boolean shouldRun() {
        return this.countdown == 0;
    }

    public final boolean acceptsKey(int key) {
        return super.acceptsKey(key);
    }

    public final void onKeyUp(int key) {
    }

    public final void onCommand(int command, int param) {
        super.onCommand(command, param);
        this.state.handleCommand(command, param);
    }

    public final boolean canHandle(int key) {
        boolean handled = false;
        CanvasScreen canvasScreen = this.state;
        if (canvasScreen != null) {
            handled = canvasScreen.handleOption(IndexMapper.mapIndex(key));
        }
        return handled;
    }

    public final boolean isAllowed(int key) {
        boolean handled = false;
        CanvasScreen canvasScreen = this.state;
        if (canvasScreen != null) {
            handled = canvasScreen.applyOption(IndexMapper.mapIndex(key));
        }
        return handled;
    }

    public final boolean isBusy() {
        return false;
    }

    public static MainScreen getInstance() {
        return GameContext2.getMainScreen();
    }

    public final GameScreen3 getHud() {
        return (GameScreen3) this.task;
    }

    /**
     * Soft key layer is built from the current left and right soft keys before the state machine
     * is created.
     */
    private CanvasScreen createStateMachine() {
        this.softKeys = new DualLayer(leftSoftKey, rightSoftKey);
        return StateFactory.createForState();
    }

    /**
     * The null check means a second call does nothing; the clock is slowed before the machine is
     * stopped.
     */
    private void releaseState() {
        StateMachine stateMachine = this.state;
        if (stateMachine != null) {
            CanvasScreen.slowDownClock(1);
            stateMachine.stop();
            this.state = null;
            this.softKeys = null;
        }
    }
}
