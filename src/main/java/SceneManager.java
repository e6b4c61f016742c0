public final class SceneManager extends ViewListener {
    public static boolean transitioning;
    public static ResourceCache resources;
    public static BaseScreen2 queuedScene;
    public static BaseScreen2 activeScene;
    public static BaseScreen2 nextScene;
    public static BaseScreen2 currentScene;
    public static InputScreen sceneView;

    public SceneManager() {
        transitioning = false;
        resources = new ResourceCache();
        queuedScene = null;
        activeScene = null;
        nextScene = null;
        currentScene = null;
        sceneView = new InputScreen();
        sceneView.handler = this;
    }

    private static boolean hasCurrentScene() {
        return currentScene != null;
    }

    public final void switchTo(BaseScreen2 newScene) {
        if (transitioning) {
            return;
        }
        if (!canStartTransition()) {
            startTransition(newScene, activeScene);
            return;
        }
        if (!hasQueued()) {
            queuedScene = newScene;
        } else {
            queuedScene = newScene;
        }
    }

    private boolean canStartTransition() {
        return activeScene == null && (hasCurrentScene() || hasNextScene());
    }

    public static BaseScreen2 getActiveScene() {
        return activeScene;
    }

    private static void startTransition(BaseScreen2 to, BaseScreen2 from) {
        if (from != null) {
            from.mode = 0;
        }
        GameContext2.getInstance2().removeSelf();
        currentScene = to;
        nextScene = from;
        activeScene = null;
        sceneView.restart();
        if (from != null) {
            from.onKeyUp(1);
        }
    }

    private static boolean hasQueued() {
        return queuedScene != null;
    }

    private void initScene(BaseScreen2 scene) {
        exitScene(scene);
        scene.release();
        scene.mode = 1;
        scene.clearState();
    }

    private static boolean hasNextScene() {
        return nextScene != null;
    }

    // Steps the outgoing scene, then the incoming one, through their transition states.
    public final void onChanged(int eventType, int data) {
        GameContext2 ctx = GameContext2.getInstance2();
        ScreenHandle gameState = GameContext2.getGameState();
        BaseScreen2 pending;
        if (hasNextScene()) {
            pending = nextScene;
            if (pending.mode == 0) {
                pending.onExit();
                pending.mode = 7;
            }
            if (pending.mode == 7 && pending.isActive()) {
                pending.onDraw();
                gameState.setListener(true);
                pending.mode = 3;
            } else if (pending.mode == 3 && pending.acceptsKey(1)) {
                initScene(nextScene);
                nextScene = null;
                pending = null;
            }
            if (pending == null && hasQueued()) {
                currentScene = queuedScene;
                queuedScene = null;
            }
        }
        if (!hasCurrentScene() || hasNextScene()) {
        } else {
            pending = currentScene;
            if (pending.mode == 1) {
                boolean isEnabled = GameCache.setEnabled(true);
                boolean qualityChanged = false;
                short qualityMode = SettingsStore.getLevel();
                if (ResourceCache.getMode() != qualityMode) {
                    qualityChanged = true;
                    ResourceCache.setMode(qualityMode);
                }
                if (qualityChanged) {
                    resources.freeTertiary();
                    resources.freeSecondary();
                    resources.freePrimary();
                }
                resources.loadPrimary();
                if (pending.hasFlag(4)) {
                    resources.freeSecondary();
                    resources.loadTertiary();
                } else if (!pending.hasFlag(2048)) {
                    resources.freeTertiary();
                    resources.loadSecondary();
                }
                pending.onKeyUp(0);
                AnimationStateUpdater.update(pending);
                pending.acquire();
                pending.mode = 2;
                GameCache.setEnabled(isEnabled);
            }
            if (pending.mode == 2 && pending.isReady()) {
                pending.mode = 3;
            }
            if (pending.mode == 3 && pending.acceptsKey(0)) {
                pending.mode = 4;
            } else if (pending.mode == 4) {
                if (pending.task == null) {
                    pending.createState();
                    MenuHandler handler = pending.task;
                    handler.handler = pending;
                    handler.setBounds(ctx.x, ctx.y, ctx.width, ctx.height);
                    pending.initHandle();
                }
                enterScene(currentScene);
                pending.attach();
                gameState.setListener(false);
                pending.mode = 5;
                pending.onPause();
            } else if (pending.mode == 5 && pending.canClose()) {
                pending.onEnter();
                ctx.clearPendingKey();
                activeScene = pending;
                currentScene = null;
                pending.mode = 6;
                if (hasQueued()) {
                    startTransition(queuedScene, pending);
                    queuedScene = null;
                } else {
                    pending.tick();
                }
            }
        }
        if (canStartTransition()) {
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
