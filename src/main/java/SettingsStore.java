public final class SettingsStore {
    public short level;

    public static void setEnabled(boolean enabled) {
        GameContext2.getPrefs().setEnabled(enabled);
    }

    public static boolean isEnabled() {
        return GameContext2.getPrefs().enabled;
    }

    public static boolean isLocked() {
        return false;
    }

    public static void setLocked(boolean locked) {
        SoundEffects.setActive(locked);
    }

    public static boolean isActive() {
        return SoundEffects.isActive();
    }

    public static void setLevel(short level) {
        GameContext2.getRecords().setTier(level);
    }

    public static short getLevel() {
        return GameContext2.getRecords().minTier;
    }

    public static void setOffset(short offset) {
        GameContext2.getRecords().defaultTier = offset;
    }

    private static short getOffset() {
        return GameContext2.getRecords().defaultTier;
    }

    public void readFrom(DataBuffer w) {
        if (w.flagValue) {
            boolean flag1 = w.readBoolean();
            w.readShort();
            w.readByte();
            w.readBoolean();
            w.readShort();
            w.readShort();
            boolean flag3 = w.readBoolean();
            int level_int = w.readInt();
            int offset_int = w.readInt();
            w.readInt();
            GameContext2.getPrefs().setEnabled(flag1);
            SoundEffects.setActive(flag3);
            SettingsStore.setLevel((short) level_int);
            SettingsStore.setOffset((short) offset_int);
        }
    }

    public void writeTo(DataBuffer w) {
        SoundEffects state = GameContext2.getPrefs();
        boolean flag1 = state.enabled;
        short level = state.getState();
        short levelValue = SettingsStore.getLevel();
        short offsetValue = SettingsStore.getOffset();
        boolean flag3 = SoundEffects.isActive();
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
        w.writeBool(true);
    }
}
