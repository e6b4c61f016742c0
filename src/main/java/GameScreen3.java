public final class GameScreen3 extends MenuHandler {
  public GameScene tickRunner;
  public MenuScreen3 dialog;
  public SlotPanel sound;
  public BaseView renderer;
  public ResultMenu input;
  public OptionsScreen3 packetHandler;
  public GameController controller;
  public BaseMenu menu;
  public Overlay overlay;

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
    return GameHolder.getInstance().getHud();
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
    ObjectReaders.readWidget(bank, 26).bind(sound);
    widgets.initSlots(bank, Identity.identity(8), 16, 3);
  }

  private static void setupPackets(OptionsScreen3 packets) {
    Bitmap bank = GameCache.loadBank(0x30018);
    AnimatedNode sink = ObjectReaders.readWidget(bank, 55);
    Widget label = ObjectReaders.readWidget(bank, 54);
    label.bind(packets.menu);
    label.onEvent(0, 0);
    ObjectReaders.readWidget(bank, 53).bind(packets.menu);
    sink.bind(packets.menu);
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
    rules.tileData = BinaryBlock.read(GameCache.loadBank(GameCache.getVersionCode())
        .getSection(0)).data;
    renderer = new PairedView(rules);
    ScoreScreen2 scores = new ScoreScreen2(rules);
    scores.refresh();
    sound = scores;
    GameScene scene = new GameScene(renderer, sound);
    scene.setHandler(this);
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
    scene.setHandler(this);
    return scene;
  }

  private BaseMenu createMenu() {
    StatusBar bar = new StatusBar();
    bar.setHandler(this);
    return bar;
  }

  private BaseMenu createMenuView() {
    TabMenu tabs = new TabMenu();
    tabs.setHandler(this);
    return tabs;
  }

  private GameController createDefaultController() {
    OptionsScreen2 options = new OptionsScreen2();
    options.setVisible(false);
    options.setHandler(this);
    return options;
  }

  private GameController createController() {
    GameController newController = new GameController();
    newController.setVisible(false);
    newController.setHandler(this);
    return newController;
  }

  private OptionsScreen3 createPacketHandler() {
    OptionsScreen3 packets = new OptionsScreen3();
    packets.setHandler(this);
    return packets;
  }

  private MenuScreen3 createDialog() {
    MenuScreen3 screen = new MenuScreen3();
    screen.setVisible(false);
    screen.setHandler(this);
    return screen;
  }

  private Overlay createOverlay() {
    Overlay newOverlay = new Overlay();
    newOverlay.setVisible(false);
    newOverlay.setHandler(this);
    return newOverlay;
  }

  private ResultMenu createInputHandler() {
    GameCache.loadBank(0x2A015);
    ResultMenu result = new ResultMenu();
    result.setHandler(this);
    return result;
  }

  private void releasePackets() {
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
    tickRunner.update();
    tickRunner = null;
    renderer = null;
    sound = null;
    overlay.dispose();
    overlay = null;
    controller.dispose();
    controller = null;
    dialog.tick();
    dialog = null;
    input.release();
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
