/**
 * Gets and sets sound, vibration and language through the shared GameContext2 services and
 * serializes them into a DataBuffer. writeTo emits ten fields of fixed widths, and readFrom
 * consumes the same ten in the same order but applies only sound, vibration, language and language
 * choice. Changing either side's layout without the other would misread every later field.
 */
public final class SettingsStore {
    public short pendingLanguage;

    public static void setSoundEnabled(boolean enabled) {
        GameContext2.getSoundEffects().setEnabled(enabled);
    }

    public static boolean isSoundEnabled() {
        return GameContext2.getSoundEffects().enabled;
    }

    public static boolean isLocked() {
        return false;
    }

    public static void setVibrationEnabled(boolean on) {
        SoundEffects.setVibrationEnabled(on);
    }

    public static boolean isVibrationEnabled() {
        return SoundEffects.isVibrationEnabled();
    }

    public static void setLanguage(short language) {
        GameContext2.getLanguages().setLanguage(language);
    }

    public static short getLanguage() {
        return GameContext2.getLanguages().currentLanguage;
    }

    /**
     * Writes the choice field directly, while setLanguage goes through the language service's
     * setter.
     */
    public static void setLanguageChoice(short choice) {
        GameContext2.getLanguages().languageSetting = choice;
    }

    private static short getLanguageChoice() {
        return GameContext2.getLanguages().languageSetting;
    }

    /**
     * Does nothing without data; the volume, the byte, the flag, two shorts and the last int are
     * read only to keep the layout aligned.
     */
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
            SoundEffects.setVibrationEnabled(vibrationOn);
            SettingsStore.setLanguage((short) language);
            SettingsStore.setLanguageChoice((short) languageChoice);
        }
    }

    public void writeTo(DataBuffer buffer) {
        SoundEffects effects = GameContext2.getSoundEffects();
        boolean soundOn = effects.enabled;
        short volume = effects.getVolume();
        short language = SettingsStore.getLanguage();
        short languageChoice = SettingsStore.getLanguageChoice();
        boolean vibrationOn = SoundEffects.isVibrationEnabled();
        buffer.writeBoolean(soundOn);
        buffer.writeShort(volume);
        // Fixed placeholder values keep the record at its ten-field layout.
        buffer.writeByte((byte) 0);
        buffer.writeBoolean(false);
        buffer.writeShort((short) 0);
        buffer.writeShort((short) 0);
        buffer.writeBoolean(vibrationOn);
        // The shorts are widened to ints, and readFrom narrows them back.
        buffer.writeInt((int) language);
        buffer.writeInt((int) languageChoice);
        buffer.writeInt(0);
        buffer.setHasData(true);
    }
}
