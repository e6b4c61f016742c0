/**
 * Holds the engine's subsystems as public fields. Four of them are built at construction and the
 * rest in init, which must run before shutdown. init creates them in an order where sceneStack
 * exists before inputHandler.init and opcodeTable exists before registerOpcodes. registerOpcodes
 * fills opcodeTable with screen and action entries, and shutdown resets the levels and the game
 * state.
 */
public final class ScriptEngine {

    public LevelManager     levelManager;
    public StateStack       bootSequence;
    public WidgetManager    animations;
    public TierTable        languages;
    public CharMapping      charMapping;
    public GameState        gameState;
    public GameSession      session;
    public SceneManager     sceneManager = new SceneManager();
    public ModeSwitch       modeSwitch = new ModeSwitch();
    public SettingsStore    settings;
    /**
     * Built inline so that init can call it at once, together with the inline sceneManager.
     */
    public FeatureCheck     inputHandler = new FeatureCheck();
    public GameCache        bankLoader;
    public MainScreen       mainScreen;
    public SceneStack       sceneStack;
    public SoundEffects     soundEffects;
    public ItemStore        opcodeTable;
    public ScreenHandle     screenHandle = new ScreenHandle();
    public StoreManager     memory;
    public NetworkProfile   debugger;
    public CheatCodeDetector resources;

    /**
     * Each call reassigns every field it sets, so calling init again drops the earlier objects and
     * their state.
     */
    public final void init() {

        this.languages = new TierTable();
        this.soundEffects = new SoundEffects();
        this.settings = new SettingsStore();
        this.bankLoader = new GameCache();
        this.levelManager = new LevelManager();
        this.bootSequence = new StateStack();
        this.sceneStack = new SceneStack();
        // Depends on sceneStack from the line above; swapping the two lines would pass null.
        inputHandler.init(this.sceneManager, this.sceneStack);
        this.opcodeTable = new ItemStore();
        this.resources = new CheatCodeDetector();
        // The count argument 4 matches the length of the array.
        this.resources.setPattern(new int[]{0x11, 0x18, 0x19, 0x1A}, 4);
        // Must follow the creation of opcodeTable, because every registration calls setItem on it.
        registerOpcodes();
        this.debugger = new NetworkProfile();
        this.session = new GameSession();
        this.memory = new StoreManager();
        this.animations = new WidgetManager();
        this.gameState = new GameState();
        this.charMapping = new CharMapping();
    }

    /**
     * Valid only after init, since levelManager and gameState are null before it.
     */
    public final void shutdown() {
        this.levelManager.resetLevels();
        this.gameState.reset();
    }

    /**
     * Registers 15 entries. Each gets an id, an int array, a count equal to that array's length
     * and a trailing value. Ids 14 to 21 are ChoiceScreen, 22 is ClearingScreen, 0 is ItemMenu and
     * 9 to 13 are OptionAction, all stored through one IntArrayBuffer variable.
     */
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
