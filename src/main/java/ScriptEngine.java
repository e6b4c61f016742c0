public final class ScriptEngine {

    public BaseInputQueue   eventQueue;
    public TweenPlayer      clock;
    public PrefetchStore    prefetchStoreData;
    public TierTable        display;
    public Importer         objectData;
    public GameState        variables;
    public PuzzleAction     initiator;
    public EffectLoader     effectLoader = new EffectLoader();
    public Registry         registry = new Registry();
    public EffectDriver     network;
    public SceneManager     stackFrames = new SceneManager();
    public GameCache        audio;
    public VideoOutput      video;
    public SceneStack       sceneStack;
    public SoundEffects     saveData;
    public ItemStore        opcodeTable;
    public ScreenHandle     cache = new ScreenHandle();
    public StreamBridge     store;
    public NetworkProfile   debugger;
    public PuzzleBase       puzzle;

    public final void init() {

        this.display = new TierTable();
        this.saveData = new SoundEffects();
        this.network = new EffectDriver();
        this.audio = new GameCache();
        this.eventQueue = new BaseInputQueue();
        this.clock = new TweenPlayer();
        this.sceneStack = new SceneStack();
        stackFrames.init(this.effectLoader, this.sceneStack);
        this.opcodeTable = new ItemStore();
        this.puzzle = new PuzzleBase();
        this.puzzle.init(new int[]{0x11, 0x18, 0x19, 0x1A}, 4);
        registerOpcodes();
        this.debugger = new NetworkProfile();
        this.initiator = new PuzzleAction();
        this.store = new StreamBridge();
        this.prefetchStoreData = new PrefetchStore();
        this.variables = new GameState();
        this.objectData = new Importer();
    }

    public final void shutdown() {
        this.eventQueue.dispose();
        this.variables.dispose();
        StreamBridge.disposeAll();
    }

    private void registerOpcodes() {
        OpcodeEntry entry;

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
