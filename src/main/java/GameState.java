// Global game state — profile, settings, and preferences. Saved and restored through DataBuffer.
public final class GameState {
  public boolean hintsEnabled = true;
  public Statistics progress = new Statistics();
  public TurnState2 tracker = new TurnState2();
  public InputSlots inventory = new InputSlots();
  /**
   * A bit set indexed by item id, read by hasFlag and canUse and written by setFlag.
   */
  public int flags;
  public boolean dirty;

  public final void reset() {
    progress.reset();
    tracker.reset();
    dirty = false;
    inventory.resetAll();
    hintsEnabled = true;
    flags = 0;
  }

  public static GameState getInstance() {
    return GameContext2.getGameState();
  }

  public final void readFrom(DataBuffer src) {
    // Nothing changes when the buffer holds no data; the read order (flags, hints, progress,
    // inventory) must match writeTo, and tracker and dirty are not persisted.
    if (src.hasData) {
      flags = src.readInt();
      hintsEnabled = src.readBoolean();
      progress.readStats(src);
      inventory.load(src);
    }
  }

  public final void writeTo(DataBuffer dst) {
    dst.writeInt(flags);
    dst.writeBoolean(hintsEnabled);
    progress.writeStats(dst);
    inventory.save(dst);
    // The buffer is marked as holding data only after every field has been written.
    dst.setHasData(true);
  }

  public final SlotTable getCurrent() {
    return inventory.currentSlot().decks;
  }

  public final boolean isUnlocked(int idx) {
    // One index past the highest cleared is open; if the highest cleared is 4, indices up to 5
    // unlock.
    return (idx <= progress.getHighestCleared() + 1);
  }

  public final boolean hasFlag(int bit) {
    // Java masks int shift counts to 5 bits, so bit 33 tests the same bit as bit 1.
    return (flags & (1 << bit)) != 0;
  }

  public final void setFlag(int bit) {
    flags |= (1 << bit);
  }

  public final void clearFlags() {
    flags = 0;
  }

  public final void markDirty() {
    dirty = true;
  }

  public final boolean canUse(TurnState st, int itemId) {
    // Only in classic mode with variant 1 is item 1 excluded.
    boolean singleStage = ((st.isClassic() && TileCodec.getVariant() == 1));
    boolean firstItem = (itemId == 1);
    // An item is usable only if it is not 12 and not already flagged, there are not several human
    // players, the current entry is human and hints are on.
    return ((((itemId != 12) && !hasFlag(itemId))
            && (!st.hasSeveralHumans()))
            && (st.currentEntry().isHuman())
            && (hintsEnabled)
            && ((!singleStage) || (!firstItem)));
  }

}
