/**
 * Holds one global mode, set to 2 whenever an instance is built, and rebinds key slots 13 and 14
 * on each change.
 */
public final class ModeSwitch {
    public static int mode;

    public ModeSwitch() {
        mode = 2;
    }

    public static int getMode() {
        return mode;
    }

    public final int setMode(int newMode) {
        int prev = mode;
        mode = newMode;
        GameRoot game = GameContext2.getInstance2();
        int bindA;
        int bindB;
        // Mode 3 binds both slots to 0; any other mode binds them to 5 and 6.
        if (newMode == 3) {
            bindA = 0;
            bindB = 0;
        } else {
            bindA = 5;
            bindB = 6;
        }
        game.setKeyMapping(13, bindA);
        game.setKeyMapping(14, bindB);
        // Returns the mode before the change.
        return prev;
    }

    // The saves "a1"/"a2": prepare collects the data, start writes it, getState loads it once (3 when done).
    public WriterPair saves = new WriterPair();
    public int state;

    public final void prepare() {
        saves.readAll();
    }

    public final void start() {
        saves.save();
    }

    public final int getState() {
        // Zero counts as not loaded, so load runs again until it returns a non-zero value.
        if (state == 0) {
            state = saves.load();
        }
        return state;
    }
}
