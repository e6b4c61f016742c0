public final class SettingsStore {
    public short level;

    public static void setEnabled(boolean enabled) {
        GameContext2.getSoundEffects().setEnabled(enabled);
    }

    public static boolean isEnabled() {
        return GameContext2.getSoundEffects().enabled;
    }

    public static boolean isLocked() {
        return false;
    }

    public static void setLocked(boolean on) {
        SoundEffects.setActive(on);
    }

    public static boolean isActive() {
        return SoundEffects.isActive();
    }

    public static void setLevel(short language) {
        GameContext2.getLanguages().setTier(language);
    }

    public static short getLevel() {
        return GameContext2.getLanguages().minTier;
    }

    public static void setOffset(short choice) {
        GameContext2.getLanguages().defaultTier = choice;
    }

    private static short getLanguageChoice() {
        return GameContext2.getLanguages().defaultTier;
    }

    public void readFrom(DataBuffer buffer) {
        if (buffer.hasData) {
            boolean soundOn = buffer.readBoolean();
            buffer.readShort();
            buffer.readByte();
            buffer.readBoolean();
            buffer.readShort();
            buffer.readShort();
            boolean vibrationOn = buffer.readBoolean();
            int language = buffer.readInt();
            int languageChoice = buffer.readInt();
            buffer.readInt();
            GameContext2.getSoundEffects().setEnabled(soundOn);
            SoundEffects.setActive(vibrationOn);
            SettingsStore.setLevel((short) language);
            SettingsStore.setOffset((short) languageChoice);
        }
    }

    public void writeTo(DataBuffer buffer) {
        SoundEffects effects = GameContext2.getSoundEffects();
        boolean soundOn = effects.enabled;
        short volume = effects.getState();
        short language = SettingsStore.getLevel();
        short languageChoice = SettingsStore.getLanguageChoice();
        boolean vibrationOn = SoundEffects.isActive();
        buffer.writeBoolean(soundOn);
        buffer.writeShort(volume);
        buffer.writeByte((byte) 0);
        buffer.writeBoolean(false);
        buffer.writeShort((short) 0);
        buffer.writeShort((short) 0);
        buffer.writeBoolean(vibrationOn);
        buffer.writeInt((int) language);
        buffer.writeInt((int) languageChoice);
        buffer.writeInt(0);
        buffer.setHasData(true);
    }
}
