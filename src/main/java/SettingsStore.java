public final class SettingsStore {
    public short value;

    public static void setEnabled(boolean enabled) {
        GameContext2.getScroller().setEnabled(enabled);
    }

    public static boolean isEnabled() {
        return GameContext2.getScroller().enabled;
    }

    public static boolean isLocked() {
        return false;
    }

    public static void setLocked(boolean locked) {
        ScrollerItem2.setActive(locked);
    }

    public static boolean isActive() {
        return ScrollerItem2.isActive();
    }

    public static void setLevel(short level) {
        GameContext2.getMetaPanel().setLevel(level);
    }

    public static short getLevel() {
        return GameContext2.getMetaPanel().level;
    }

    public static void setOffset(short offset) {
        GameContext2.getMetaPanel().offset = offset;
    }

    private static short getOffset() {
        return GameContext2.getMetaPanel().offset;
    }

    public void readSettings(DataBuffer w) {
        if (w.flagValue) {
            boolean flag1 = w.readBoolean();
            w.readShort();
            w.readByte();
            w.readBoolean();
            w.readShort();
            w.readShort();
            boolean flag3 = w.readBoolean();
            int level_int = w.readIntValue();
            int offset_int = w.readIntValue();
            w.readIntValue();
            GameContext2.getScroller().setEnabled(flag1);
            ScrollerItem2.setActive(flag3);
            SettingsStore.setLevel((short) level_int);
            SettingsStore.setOffset((short) offset_int);
        }
    }

    public void writeSettings(DataBuffer w) {
        ScrollerItem2 state = GameContext2.getScroller();
        boolean flag1 = state.enabled;
        short level = state.getState();
        short levelValue = SettingsStore.getLevel();
        short offsetValue = SettingsStore.getOffset();
        boolean flag3 = ScrollerItem2.isActive();
        w.writeBoolFlag(flag1);
        w.writeShort(level);
        w.writeByte((byte) 0);
        w.writeBoolFlag(false);
        w.writeShort((short) 0);
        w.writeShort((short) 0);
        w.writeBoolFlag(flag3);
        w.writeInt((int) levelValue);
        w.writeInt((int) offsetValue);
        w.writeInt(0);
        w.flagDirty(true);
    }
}
