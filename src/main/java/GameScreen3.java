/**
 * Builds and owns the in-game screen. The constructor picks classic or stage setup from TurnState,
 * creating that mode's scene, menu and info panel, then the shared layout, dialog, overlay and
 * result menu, and registers itself as WidgetManager's listener. The mode decides the concrete
 * types behind menu and infoPanel, so each as-cast succeeds only in its mode, and dieScreen exists
 * only in classic mode. Events go to the dialog, then the overlay, then the base handler, and
 * shutdown clears animation slots 14 to 16 and disposes every part.
 */
public final class GameScreen3 extends MenuHandler {
  public GameScene scene;
  public MenuScreen3 dialog;
  public SlotPanel tokens;
  public BaseView boardView;
  public ResultMenu results;
  public OptionsScreen3 dieScreen;
  public BoardScreen infoPanel;
  public BaseMenu menu;
  public HomeScreen overlay;

  public GameScreen3() {
    if (TurnState.create().isClassic()) {
      initClassic();
    } else {
      initStage();
    }
    initLayout();
    // Slot 9 is created by initLayout, so this reverse sync, jumped straight to its end, must come
    // after it.
    menu.syncSettings(false, true);
    dialog = createDialog();
    overlay = createOverlay();
    results = createInputHandler();
    WidgetManager.setListener(this);
  }

  public static GameScreen3 create() {
    return new GameScreen3();
  }

  public static GameScreen3 getInstance() {
    return MainScreen.getInstance().getHud();
  }

  private void initClassic() {
    scene = createClassicScene();
    menu = createTabMenu();
    GameCache.loadBank(0x30018);
    infoPanel = createInfoPanel();
    dieScreen = createDieScreen();
    setupDieScreen(dieScreen);
  }

  private void initStage() {
    scene = createStageScene();
    menu = createStatusBar();
    infoPanel = createStageInfoPanel();
    initDisplay();
  }

  /**
   * Parents a screen to tokens, so a scene must already be built; fills animation slots 8 to 10
   * from bank item 16.
   */
  private void initLayout() {
    Bitmap bank = GameCache.loadBank(0x2A015);
    WidgetManager widgets = GameContext2.getAnimations();
    ObjectReaders.readSelectionScreen(bank, 26).setParent(tokens);
    widgets.initSlots(bank, IntUtil.identity(8), 16, 3);
  }

  /**
   * The label receives event 0 before the other screens join the die; animation slots 11 and 12
   * are filled from item 49.
   */
  private static void setupDieScreen(OptionsScreen3 dieScreen) {
    Bitmap bank = GameCache.loadBank(0x30018);
    SelectionScreen sink = ObjectReaders.readSelectionScreen(bank, 55);
    SelectionScreen label = ObjectReaders.readSelectionScreen(bank, 54);
    label.setParent(dieScreen.die);
    label.onEvent(0, 0);
    ObjectReaders.readSelectionScreen(bank, 53).setParent(dieScreen.die);
    sink.setParent(dieScreen.die);
    GameContext2.getAnimations().initSlots(bank, 11, 49, 2);
  }

  /**
   * Fills animation slots 14 to 16, the range shutdown clears.
   */
  private void initDisplay() {
    Bitmap bank = GameCache.loadBank(0x3401A);
    WidgetManager.getInstance().initSlots(bank, 14, 58, 3);
  }

  public StatusBar asStatusBar() {
    return (StatusBar) menu;
  }

  public TabMenu asTabMenu() {
    return (TabMenu) menu;
  }

  public void onEvent(int index, boolean changed, AnimatedNode node) {
    super.onEvent(index, changed, node);
  }

  private GameScene createStageScene() {
    // The cast holds only in stage mode; the board receives the data of object 0 in the stage
    // board bank.
    PairedSwitch board = (PairedSwitch) TurnState.create().board;
    board.data = BinaryBlock.cast(GameCache.loadBank(GameCache.getStageBoardKey())
        .getObject(0)).data;
    boardView = new PairedView(board);
    ScoreScreen2 scores = new ScoreScreen2(board);
    scores.refresh();
    tokens = scores;
    GameScene scene = new GameScene(boardView, tokens);
    scene.setContainer(this);
    return scene;
  }

  public OptionsScreen2 asOptionsScreen() {
    return (OptionsScreen2) infoPanel;
  }

  private GameScene createClassicScene() {
    TileCodec codec = (TileCodec) TurnState.create().board;
    boardView = new LevelSelectView();
    SurfaceItem surface = new SurfaceItem(codec);
    surface.refresh();
    tokens = surface;
    GameScene scene = new GameScene(boardView, tokens);
    scene.setContainer(this);
    return scene;
  }

  private BaseMenu createStatusBar() {
    StatusBar bar = new StatusBar();
    bar.setContainer(this);
    return bar;
  }

  private BaseMenu createTabMenu() {
    TabMenu tabs = new TabMenu();
    tabs.setContainer(this);
    return tabs;
  }

  private BoardScreen createStageInfoPanel() {
    OptionsScreen2 panel = new OptionsScreen2();
    panel.setVisible(false);
    panel.setContainer(this);
    return panel;
  }

  private BoardScreen createInfoPanel() {
    BoardScreen panel = new BoardScreen();
    panel.setVisible(false);
    panel.setContainer(this);
    return panel;
  }

  private OptionsScreen3 createDieScreen() {
    OptionsScreen3 dieScreen = new OptionsScreen3();
    dieScreen.setContainer(this);
    return dieScreen;
  }

  private MenuScreen3 createDialog() {
    MenuScreen3 screen = new MenuScreen3();
    screen.setVisible(false);
    screen.setContainer(this);
    return screen;
  }

  private HomeScreen createOverlay() {
    HomeScreen newOverlay = new HomeScreen();
    newOverlay.setVisible(false);
    newOverlay.setContainer(this);
    return newOverlay;
  }

  private ResultMenu createInputHandler() {
    GameCache.loadBank(0x2A015);
    ResultMenu result = new ResultMenu();
    result.setContainer(this);
    return result;
  }

  /**
   * Does nothing when no die screen exists, as in stage mode or after an earlier call.
   */
  public void releaseDieScreen() {
    OptionsScreen3 screen = dieScreen;
    if (screen != null) {
      screen.setContainer(null);
      screen.dispose();
      dieScreen = null;
    }
  }

  private void releaseMenu() {
    if (menu != null) {
      menu.setContainer(null);
      menu.dispose();
      menu = null;
    }
  }

  public void shutdown() {
    WidgetManager.getInstance().clearRange(14, 3);
    disposeAll();
  }

  /**
   * The child count is read once and the first child detached each time, so every child present at
   * the start is removed. Each part reference is dropped after disposal, so a second call would
   * fail on the null scene.
   */
  private void disposeAll() {
    for (int count = countChildren(); count > 0; --count) {
      childAt(0).setContainer(null);
    }
    scene.dispose();
    scene = null;
    boardView = null;
    tokens = null;
    overlay.dispose();
    overlay = null;
    infoPanel.detachAll();
    infoPanel = null;
    dialog.dispose();
    dialog = null;
    results.notifyChanged();
    results = null;
    releaseDieScreen();
    releaseMenu();
  }

  /**
   * The dialog gets the first chance, then the overlay; the base handler runs only if neither
   * handled the event.
   */
  public boolean onEvent(Widget3 slot, int id, int value) {
    boolean handled = dialog.onEvent(slot, id, value);
    if (!handled) {
      handled = overlay.onEvent(slot, id, value);
    }
    return handled || super.onEvent(slot, id, value);
  }
}
