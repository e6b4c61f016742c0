public final class TierTable {

  // The language in use, and the language setting (2: the locale decides)
  public short currentLanguage = 11;
  public short languageSetting = 2;
  
  public short[] languages = null;

  {
  // The language ids: de, en, es, fr, it
  languages = new short[]{9,11,12,14,19};

  }

  /**
   * Returns the language id at a given index in the table.
   *
   * @param index the index in the table
   * @return the language id at <tt>index</tt>
   */
  public final short languageAt(int index) {
    return languages[index];
  }

  /**
   * Returns the language setting, or the locale's language when the setting is 2.
   *
   * @return the language id
   */
  public final short resolveLanguage() {
    short language = languageSetting;
    if (language == 2) {
      // The locale's id is returned as is, whether or not it is in the table.
      language = LocaleResolver.getLocaleId();
    }

    return language;
  }

  /**
   * Sets the language in use. If the passed id is not in the table, 11 is
   * used instead.
   *
   * @param language the language id to set
   */
  public final void setLanguage(short language) {
    if (indexOf(language) != -1) {
      currentLanguage = language;
    } else {
      // 11 is in the table, so currentLanguage always holds an id from the table.
      currentLanguage = 11;
    }
  }

  /**
   * Returns the number of languages in the table.
   *
   * @return the number of languages
   */
  public static int languageCount() {
    // The count is fixed and must match the table length; indexOf loops over the same 5 entries.
    return 5;
  }

  /**
   * Returns the index of a language in the table, or -1 if it isn't in it.
   *
   * @param id the language id
   * @return the index of the specified id, or -1
   */
  public final int indexOf(short id) {
  for (int i = 0; i < 5; i++) {
    if (id == languages[i]) {
      return i;
    }
  }
  return -1;
  }
}
