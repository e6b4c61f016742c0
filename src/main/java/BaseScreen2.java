/**
 * Base for a screen that owns a loaded data section, a sprite group read from it, a MenuHandler
 * task and two soft-key controls. The expected order is: acquire loads the section and keeps its
 * reader as dataBlock, isReady polls the cache, initHandle reads the sprite group, createState
 * makes the task, and attach wires the soft keys and the handler's container. release undoes these
 * steps. onCommand sends widget events on to EventDispatcher, to dispatch or to checkEntry. Most
 * hooks are empty or return constants so subclasses can override them.
 */
public class BaseScreen2 extends ViewListener {

    /**
     * initHandle moves the data cursor to this position after reading the sprite group, so later
     * reads from dataBlock start here.
     */
    public static final int STATE_DELAY = 3;
    public int mode;
    public MenuHandler task;
    /**
     * A bit set that starts at 0; setFlag only adds bits, so hasFlag(6) is true once bit 2 or bit
     * 4 has been set, and hasFlag(0) is always false.
     */
    public int flags;
    /**
     * Section id that acquire passes to GameCache.loadSectionById.
     */
    public int handle;
    public int sceneId;
    public SpriteGroup handler;
    public StreamSession resource;
    public Bitmap dataBlock;
    public SwitchControl rightSoftKey;
    public SwitchControl leftSoftKey;
    public BaseScreen2 parent;

    public BaseScreen2(int id, int handle) {
        super();

        this.handle = handle;
        this.flags = 0;
        this.sceneId = id;
        this.mode = 1;

        this.leftSoftKey = new SwitchControl();
        this.rightSoftKey = new SwitchControl();
    }

    /**
     * Does nothing until initHandle has set handler. Switch boxes 1 and 2 become the left and
     * right soft keys. If createState has not run, the container is set to a null task.
     */
    public void attach() {
        if (this.handler != null) {
            SwitchBox box = ObjectReaders.readSwitchBox(this.dataBlock, 1);
            this.leftSoftKey.box = box;
            box = ObjectReaders.readSwitchBox(this.dataBlock, 2);
            this.rightSoftKey.box = box;
            this.handler.setContainer(this.task);
        }
    }

    public final boolean hasFlag(int n) {
        return (this.flags & n) != 0x0;
    }

    public final void setFlag(int n) {
        this.flags |= n;
    }

    public boolean isKeyDown(int command) {
        return GameContext2.getInputHandler().dispatch(command);
    }

    public void acquire() {
        this.resource = GameCache.loadSectionById(this.handle);
        this.dataBlock = this.resource.reader;
    }

    public boolean isReady() {
        return GameCache.isSectionReady(this.resource);
    }

    /**
     * Needs acquire first, because it reads sprite group record 0 from dataBlock.
     */
    public void initHandle() {
        Bitmap data = this.dataBlock;

        this.handler = ObjectReaders.readSpriteGroup(data, 0);

        data.cursor = STATE_DELAY;
    }

    public void createState() {
        this.task = new MenuHandler();
    }

    public void clearState() {
        this.task = null;
    }

    public void onExit() {
    }

    public void onEnter() {
    }

    public void onCommand(int commandId, int groupId) {
    }

    public boolean shouldRun() {
        return true;
    }

    public void render() {
    }

    /**
     * Throws if task is null, so createState must run first and clearState must not have run
     * since.
     */
    public void tick() {
        this.task.requestFocus();
    }

    public void onDraw() {
    }

    public boolean isActive() {
        return true;
    }

    public void onPause() {
    }

    /**
     * handler and dataBlock are nulled, so a second call skips them. task keeps its reference, so
     * it is unregistered again unless clearState ran in between.
     */
    public void release() {
        if (this.task != null) {
            this.task.unregister();
        }

        this.leftSoftKey.clear();
        this.rightSoftKey.clear();
        if (this.handler != null) {
            this.handler.setContainer((SpriteGroup) null);
            this.handler = null;
        }
        // The check uses dataBlock rather than resource because acquire sets both together.
        if (this.dataBlock != null) {
            GameCache.releaseSection(this.resource);
            this.resource = null;
            this.dataBlock = null;
        }
    }

    public boolean canClose() {
        return true;
    }

    public boolean acceptsKey(int a) {
        return true;
    }

    public void onKeyUp(int a) {
    }

    public void onTick(int arg1, int arg2) {
    }

    public final void attachHandler(SpriteGroup container) {
        if (this.task != null) {
            this.task.setContainer(container);
        }
    }

    public boolean canHandle(int key) {
        return false;
    }

    public boolean isAllowed(int key) {
        return false;
    }

    public boolean isBusy() {
        return false;
    }

    public static void resetAll() {
        GameContext2.getSession().close();
    }

    /**
     * A dirty game state counts as time up whatever the session says.
     */
    public final boolean isTimeUp() {
        return !GameState.getInstance().dirty ? GameContext2.getSession().isExpired() : true;
    }

    /**
     * Reads boxes 1 and 2 again from dataBlock instead of using the soft keys' boxes, so a loaded
     * section is required.
     */
    public final void setInputEnabled(boolean enabled) {
        ObjectReaders.readSwitchBox(this.dataBlock, 1).setEnabled(enabled);
        ObjectReaders.readSwitchBox(this.dataBlock, 2).setEnabled(enabled);
    }

    /**
     * Only command 0 checks the entry's own command as a key; any other value gives false.
     */
    public final boolean checkEntry(SwitchBox entry, int command) {
        boolean result = false;

        if (command == 0) {
            result = isKeyDown(entry.command);
        }

        return result;
    }

    /**
     * Type -121 means release and type -119 skips the audio handler. If nothing claims the event,
     * the isAllowed, isBusy or canHandle fallback is tried, and keys 6 and 5 then toggle the right
     * or left soft key. For example, type -120 with key 5 that audio ignores sets leftSoftKey
     * active and returns true. Type -121 with key 5 clears it.
     */
    public final boolean dispatch(int type, int key) {
        boolean result = false;
        boolean released = (type == -121);

        if (type != -119) {
            result = GameContext2.getAudio().handleKey(key, released);
        } else {
            result = false;
        }

        if (!result) {
            if (released) {
                result = isAllowed(key);
            } else if (type == -119) {
                result = isBusy();
            } else {
                result = canHandle(key);
            }

            if (!result) {
                if (key == 6) {
                    this.rightSoftKey.setActive(!released);
                    return true;
                } else if (key == 5) {
                    this.leftSoftKey.setActive(!released);
                    return true;
                }
            }
        }

        return result;
    }

    /**
     * Type -125 is both forwarded and checked through checkEntry, so its source must be a
     * SwitchBox or the cast throws.
     */
    public boolean onCommand(Widget3 source, int type, int value) {
        boolean handled = false;

        if (type == -127 || type == -126 || type == -128 || type == -125 || type == -122) {
            EventDispatcher.dispatch(this, source, type, value);
        }

        switch (type) {
            default:
                break;

            case -121:
            case -120:
            case -119:
                handled = dispatch(type, value);
                break;

            case -125:
                handled = checkEntry((SwitchBox) source, value);
                break;
        }

        return handled;
    }
}
