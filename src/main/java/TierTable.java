public final class TierTable {

  // The selected tier and the tier that defers to the locale
  public short minTier = 11;
  public short defaultTier = 2;
  
  public short[] tiers = null;

  {
  // Create an array of the codes
  tiers = new short[]{9,11,12,14,19};

  }

  /**
   * Returns the tier at a given index in the table.
   *
   * @param c the index of the tier
   * @return the short id at index <tt>c</tt>
   */
  public final short tierAt(int c) {
    return tiers[c];
  }

  /**
   * Returns the tier in use. A value of 2 means the locale decides.
   *
   * @return the current tier
   */
  public final short currentTier() {
    short tier = defaultTier;
    if (tier == 2) {
      tier = LocaleResolver.getLocaleId();
    }

    return tier;
  }

  /**
   * Sets the selected tier. If the passed code is not in the table, 11 is
   * used instead.
   *
   * @param tier the id of the tier to set
   */
  public final void setTier(short tier) {
    if (indexOf(tier) != -1) {
      minTier = tier;
    } else {
      minTier = 11;
    }
  }

  /**
   * Returns the number of tiers in the table.
   *
   * @return the number of tiers
   */
  public static int tierCount() {
    return 5;
  }

  /**
   * Returns the index of a tier in the table, or -1 if it isn't in it.
   *
   * @param id the tier id
   * @return the index of the specified id, or -1
   */
  public final int indexOf(short id) {
  for (int i = 0; i < 5; i++) {
    if (id == tiers[i]) {
      return i;
    }
  }
  return -1;
  }
}
