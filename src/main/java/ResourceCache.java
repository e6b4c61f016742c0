/**
 * Keeps three static groups of stream sessions, with three, three and one slots, that are loaded
 * on demand and released through freeAll. The constructor allocates new arrays. Because the fields
 * are static, a second instance drops references to sections already loaded without releasing
 * them. Each load checks only slot 0, so a group is loaded whole or not at all. The language is a
 * separate static setting.
 */
public final class ResourceCache {
  public static int language;
  public static StreamSession[] primary = null;
  public static StreamSession[] secondary;
  public static StreamSession[] tertiary;

  public ResourceCache() {
    primary = new StreamSession[3];
    secondary = new StreamSession[3];
    tertiary = new StreamSession[1];
  }

  public final void loadPrimary() {
    if (primary[0] == null) {
      primary[0] = GameCache.loadSectionById(-2146803697);
    }

  }

  public final void freePrimary() {
    freeAll(primary, 3);
  }

  public final void loadSecondary() {
    if (secondary[0] == null) {
      secondary[0] = GameCache.loadSectionById(155667);
      secondary[1] = GameCache.loadSectionById(-2146762736);
      secondary[2] = GameCache.loadSectionById(8193);
    }

  }

  /**
   * Sound is halted and cleared before the secondary sections are released.
   */
  public final void freeSecondary() {
    SoundEffects effects = GameContext2.getSoundEffects();
    effects.halt();
    effects.clearAll();
    freeAll(secondary, 3);
  }

  public final void loadTertiary() {
    if (tertiary[0] == null) {
      tertiary[0] = GameCache.loadSectionById(GameCache.getGameScreenKey());
    }

  }

  public final void freeTertiary() {
    freeAll(tertiary, 1);
  }

  public static int getLanguage() {
    return language;
  }

  public static void setLanguage(int mode) {
    ResourceCache.language = mode;
  }

  private void freeAll(StreamSession[] sessions, int count) {
    // Null slots are skipped and freed slots are nulled, so freeing twice is harmless and a later
    // load reloads.
    for(int i = 0; i < count; ++i) {
      if (sessions[i] != null) {
        GameCache.releaseSection(sessions[i]);
        sessions[i] = null;
      }
    }

  }
}
