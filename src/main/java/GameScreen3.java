public final class GameScreen3 extends MenuHandler {
  public GameScene tickRunner;
  public MenuScreen3 dialog;
  public SlotPanel sound;
  public BaseView renderer;
  public ResultMenu input;
  public OptionsScreen3 packetHandler;
  public BoardScreen controller;
  public BaseMenu menu;
  public HomeScreen overlay;

  public GameScreen3() {
    if (TurnState.create().isSingle()) {
      initModern();
    } else {
      initLegacy();
    }
    initLayout();
    menu.syncSettings(false, true);
    dialog = createDialog();
    overlay = createOverlay();
    input = createInputHandler();
    WidgetManager.setListener(this);
  }

  public static GameScreen3 create() {
    return new GameScreen3();
  }

  public static GameScreen3 getInstance() {
    return MainScreen.getInstance().getHud();
  }

  private void initModern() {
    tickRunner = createEngine();
    menu = createMenuView();
    GameCache.loadBank(0x30018);
    controller = createController();
    packetHandler = createPacketHandler();
    setupPackets(packetHandler);
  }

  private void initLegacy() {
    tickRunner = createTickRunner();
    menu = createMenu();
    controller = createDefaultController();
    initDisplay();
  }

  private void initLayout() {
    Bitmap bank = GameCache.loadBank(0x2A015);
    WidgetManager widgets = GameContext2.getAds();
    ObjectReaders.readSelectionScreen(bank, 26).setParent(sound);
    widgets.initSlots(bank, IntUtil.identity(8), 16, 3);
  }

  private static void setupPackets(OptionsScreen3 packets) {
    Bitmap bank = GameCache.loadBank(0x30018);
    SelectionScreen sink = ObjectReaders.readSelectionScreen(bank, 55);
    SelectionScreen label = ObjectReaders.readSelectionScreen(bank, 54);
    label.setParent(packets.menu);
    label.onEvent(0, 0);
    ObjectReaders.readSelectionScreen(bank, 53).setParent(packets.menu);
    sink.setParent(packets.menu);
    GameContext2.getAds().initSlots(bank, 11, 49, 2);
  }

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

  public void onEvent(int key, boolean pressed, AnimatedNode target) {
    super.onEvent(key, pressed, target);
  }

  private GameScene createTickRunner() {
    PairedSwitch rules = (PairedSwitch) TurnState.create().rules;
    rules.data = BinaryBlock.cast(GameCache.loadBank(GameCache.getVersionCode())
        .getObject(0)).data;
    renderer = new PairedView(rules);
    ScoreScreen2 scores = new ScoreScreen2(rules);
    scores.refresh();
    sound = scores;
    GameScene scene = new GameScene(renderer, sound);
    scene.setContainer(this);
    return scene;
  }

  public OptionsScreen2 asOptionsScreen() {
    return (OptionsScreen2) controller;
  }

  private GameScene createEngine() {
    TileCodec codec = (TileCodec) TurnState.create().rules;
    renderer = new LevelSelectView();
    SurfaceItem surface = new SurfaceItem(codec);
    surface.refresh();
    sound = surface;
    GameScene scene = new GameScene(renderer, sound);
    scene.setContainer(this);
    return scene;
  }

  private BaseMenu createMenu() {
    StatusBar bar = new StatusBar();
    bar.setContainer(this);
    return bar;
  }

  private BaseMenu createMenuView() {
    TabMenu tabs = new TabMenu();
    tabs.setContainer(this);
    return tabs;
  }

  private BoardScreen createDefaultController() {
    OptionsScreen2 options = new OptionsScreen2();
    options.setVisible(false);
    options.setContainer(this);
    return options;
  }

  private BoardScreen createController() {
    BoardScreen newController = new BoardScreen();
    newController.setVisible(false);
    newController.setContainer(this);
    return newController;
  }

  private OptionsScreen3 createPacketHandler() {
    OptionsScreen3 packets = new OptionsScreen3();
    packets.setContainer(this);
    return packets;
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

  public void releasePackets() {
    OptionsScreen3 packets = packetHandler;
    if (packets != null) {
      packets.setContainer(null);
      packets.dispose();
      packetHandler = null;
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

  private void disposeAll() {
    for (int count = countChildren(); count > 0; --count) {
      childAt(0).setContainer(null);
    }
    tickRunner.dispose();
    tickRunner = null;
    renderer = null;
    sound = null;
    overlay.dispose();
    overlay = null;
    controller.detachAll();
    controller = null;
    dialog.dispose();
    dialog = null;
    input.notifyChanged();
    input = null;
    releasePackets();
    releaseMenu();
  }

  public boolean onEvent(Widget3 slot, int id, int value) {
    boolean handled = dialog.onEvent(slot, id, value);
    if (!handled) {
      handled = overlay.onEvent(slot, id, value);
    }
    return handled || super.onEvent(slot, id, value);
  }
}
