public final class ScriptEngine {

    public LevelManager     sound;
    public StateStack       clock;
    public WidgetManager    input;
    public TierTable        display;
    public CharMapping      timer;
    public GameState        variables;
    public GameSession      session;
    public SceneManager     effectLoader = new SceneManager();
    public ModeSwitch       registry = new ModeSwitch();
    public SettingsStore    network;
    public FeatureCheck     stackFrames = new FeatureCheck();
    public GameCache        audio;
    public MainScreen       video;
    public SceneStack       sceneStack;
    public SoundEffects     saveData;
    public ItemStore        opcodeTable;
    public ScreenHandle     cache = new ScreenHandle();
    public StoreManager     memory;
    public NetworkProfile   debugger;
    public CheatCodeDetector resources;

    public final void init() {

        this.display = new TierTable();
        this.saveData = new SoundEffects();
        this.network = new SettingsStore();
        this.audio = new GameCache();
        this.sound = new LevelManager();
        this.clock = new StateStack();
        this.sceneStack = new SceneStack();
        stackFrames.init(this.effectLoader, this.sceneStack);
        this.opcodeTable = new ItemStore();
        this.resources = new CheatCodeDetector();
        this.resources.setPattern(new int[]{0x11, 0x18, 0x19, 0x1A}, 4);
        registerOpcodes();
        this.debugger = new NetworkProfile();
        this.session = new GameSession();
        this.memory = new StoreManager();
        this.input = new WidgetManager();
        this.variables = new GameState();
        this.timer = new CharMapping();
    }

    public final void shutdown() {
        this.sound.resetLevels();
        this.variables.reset();
    }

    private void registerOpcodes() {
        IntArrayBuffer entry;

        entry = new ChoiceScreen();
        entry.load(14, new int[]{0x16, 0x15, 0x16, 0x16}, 4, 0);
        this.opcodeTable.setItem(entry);

        entry = new ChoiceScreen();
        entry.load(15, new int[]{0x11}, 1, 0);
        this.opcodeTable.setItem(entry);

        entry = new ChoiceScreen();
        entry.load(16, new int[]{0x15}, 1, 1);
        this.opcodeTable.setItem(entry);

        entry = new ChoiceScreen();
        entry.load(17, new int[]{0x17}, 1, 4);
        this.opcodeTable.setItem(entry);

        entry = new ChoiceScreen();
        entry.load(18, new int[]{0x18}, 1, 0);
        this.opcodeTable.setItem(entry);

        entry = new ChoiceScreen();
        entry.load(19, new int[]{0x1A}, 1, 0);
        this.opcodeTable.setItem(entry);

        entry = new ChoiceScreen();
        entry.load(20, new int[]{0x12, 0x13}, 2, 1);
        this.opcodeTable.setItem(entry);

        entry = new ChoiceScreen();
        entry.load(21, new int[]{0x12, 0x14}, 2, 1);
        this.opcodeTable.setItem(entry);

        entry = new ClearingScreen();
        entry.load(22, new int[]{0x19, 0x17, 0x16}, 3, 0);
        this.opcodeTable.setItem(entry);

        entry = new ItemMenu();
        entry.load(0, new int[]{0x19, 0x18, 0x19, 0x1A}, 4, 2);
        this.opcodeTable.setItem(entry);

        entry = new OptionAction();
        entry.load(9, new int[]{0x19, 0x18, 0x19, 0x15}, 4, 1);
        this.opcodeTable.setItem(entry);

        entry = new OptionAction();
        entry.load(10, new int[]{0x19, 0x18, 0x19, 0x16}, 4, 1);
        this.opcodeTable.setItem(entry);

        entry = new OptionAction();
        entry.load(11, new int[]{0x19, 0x18, 0x19, 0x17}, 4, 1);
        this.opcodeTable.setItem(entry);

        entry = new OptionAction();
        entry.load(12, new int[]{0x19, 0x18, 0x19, 0x18}, 4, 1);
        this.opcodeTable.setItem(entry);

        entry = new OptionAction();
        entry.load(13, new int[]{0x19, 0x18, 0x1A, 0x13}, 4, 0);
        this.opcodeTable.setItem(entry);

    }
}
