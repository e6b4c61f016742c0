/**
 * Runs scene changes as a per-tick state machine over shared static fields. switchTo either starts
 * a transition or queues the scene. onTick first walks the outgoing scene through modes 0, 7 and 3
 * to closing, then takes the incoming one through modes 1 to 6 while loading its resources. The
 * incoming scene waits until no outgoing scene remains, and activeScene stays null for the whole
 * transition.
 */
public final class SceneManager extends ViewListener {
    public static boolean transitioning;
    public static ResourceCache resources;
    public static BaseScreen2 queuedScene;
    public static BaseScreen2 activeScene;
    public static BaseScreen2 outgoingScene;
    public static BaseScreen2 incomingScene;
    public static InputScreen sceneView;

    public SceneManager() {
        transitioning = false;
        resources = new ResourceCache();
        queuedScene = null;
        activeScene = null;
        outgoingScene = null;
        incomingScene = null;
        sceneView = new InputScreen();
        sceneView.handler = this;
    }

    private static boolean hasIncomingScene() {
        return incomingScene != null;
    }

    public final void switchTo(BaseScreen2 newScene) {
        if (transitioning) {
            return;
        }
        // Outside a transition the switch begins at once. During one, the request is stored as
        // queuedScene, replacing any scene queued earlier.
        if (!isSwitching()) {
            startTransition(newScene, activeScene);
            return;
        }
        if (!hasQueued()) {
            queuedScene = newScene;
        } else {
            queuedScene = newScene;
        }
    }

    private boolean isSwitching() {
        return activeScene == null && (hasIncomingScene() || hasOutgoingScene());
    }

    public static BaseScreen2 getActiveScene() {
        return activeScene;
    }

    private static void startTransition(BaseScreen2 to, BaseScreen2 from) {
        if (from != null) {
            // Mode 0 makes the next onTick call onExit on the scene being left.
            from.mode = 0;
        }
        GameContext2.getInstance2().requestFocus();
        incomingScene = to;
        outgoingScene = from;
        activeScene = null;
        sceneView.restart();
        if (from != null) {
            from.onKeyUp(1);
        }
    }

    private static boolean hasQueued() {
        return queuedScene != null;
    }

    private void closeScene(BaseScreen2 scene) {
        exitScene(scene);
        scene.release();
        scene.mode = 1;
        scene.clearState();
    }

    private static boolean hasOutgoingScene() {
        return outgoingScene != null;
    }

    // Steps the outgoing scene, then the incoming one, through their transition states.
    public final void onTick(int eventType, int data) {
        GameContext2 ctx = GameContext2.getInstance2();
        ScreenHandle gameState = GameContext2.getScreenHandle();
        BaseScreen2 scene;
        if (hasOutgoingScene()) {
            scene = outgoingScene;
            if (scene.mode == 0) {
                scene.onExit();
                scene.mode = 7;
            }
            if (scene.mode == 7 && scene.isActive()) {
                scene.onDraw();
                gameState.setShown(true);
                scene.mode = 3;
            } else if (scene.mode == 3 && scene.acceptsKey(1)) {
                // Closing detaches the handler and sets mode 1, the state from which a scene can
                // be entered again.
                closeScene(outgoingScene);
                outgoingScene = null;
                scene = null;
            }
            // Once the outgoing scene is gone, a queued scene replaces the pending incoming one.
            if (scene == null && hasQueued()) {
                incomingScene = queuedScene;
                queuedScene = null;
            }
        }
        if (!hasIncomingScene() || hasOutgoingScene()) {
        } else {
            scene = incomingScene;
            if (scene.mode == 1) {
                // Caching is synchronous during loading, and the previous setting is restored
                // afterwards.
                boolean wasSynchronous = GameCache.setSynchronous(true);
                boolean languageChanged = false;
                short language = SettingsStore.getLanguage();
                if (ResourceCache.getLanguage() != language) {
                    languageChanged = true;
                    ResourceCache.setLanguage(language);
                }
                // A language change frees all three resource tiers, so they reload under the new
                // language.
                if (languageChanged) {
                    resources.freeTertiary();
                    resources.freeSecondary();
                    resources.freePrimary();
                }
                resources.loadPrimary();
                // Primary resources always load. Flag 4 swaps secondary for tertiary, and flag
                // 2048 leaves both of those tiers untouched. Otherwise tertiary is freed and
                // secondary loaded.
                if (scene.hasFlag(4)) {
                    resources.freeSecondary();
                    resources.loadTertiary();
                } else if (!scene.hasFlag(2048)) {
                    resources.freeTertiary();
                    resources.loadSecondary();
                }
                scene.onKeyUp(0);
                AnimationStateUpdater.update(scene);
                scene.acquire();
                scene.mode = 2;
                GameCache.setSynchronous(wasSynchronous);
            }
            // Modes 1 through 4 can all be passed in one tick. The mode 4 work sits in an else-if,
            // so it waits for a later tick.
            if (scene.mode == 2 && scene.isReady()) {
                scene.mode = 3;
            }
            if (scene.mode == 3 && scene.acceptsKey(0)) {
                scene.mode = 4;
            } else if (scene.mode == 4) {
                // A task left from earlier is reused rather than created again.
                if (scene.task == null) {
                    scene.createState();
                    MenuHandler handler = scene.task;
                    handler.handler = scene;
                    handler.setBounds(ctx.x, ctx.y, ctx.width, ctx.height);
                    scene.initHandle();
                }
                enterScene(incomingScene);
                scene.attach();
                gameState.setShown(false);
                scene.mode = 5;
                scene.onPause();
            } else if (scene.mode == 5 && scene.canClose()) {
                scene.onEnter();
                ctx.clearPendingKey();
                activeScene = scene;
                incomingScene = null;
                scene.mode = 6;
                // A request queued during the transition starts leaving the newly active scene at
                // once, instead of ticking it.
                if (hasQueued()) {
                    startTransition(queuedScene, scene);
                    queuedScene = null;
                } else {
                    scene.tick();
                }
            }
        }
        // Once no transition remains, the scene view is unregistered.
        if (isSwitching()) {
            return;
        } else {
            sceneView.unregister();
        }
    }

    private static void enterScene(BaseScreen2 scene) {
        scene.attachHandler(GameContext2.getInstance2());
    }

    private static void exitScene(BaseScreen2 scene) {
        scene.attachHandler(null);
    }
}
