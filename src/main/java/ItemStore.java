/**
 * Holds up to 24 buffers, each stored at the index given by its own depth. A depth outside 0 to 23
 * throws.
 */
public final class ItemStore {
  public IntArrayBuffer[] items = null;

  public ItemStore() {
    items = new IntArrayBuffer[24];
  }

  public static ItemStore getInstance() {
    return GameContext2.getCatalogView();
  }

  public final void setItem(IntArrayBuffer item) {
    items[item.depth] = item;
  }

  public final IntArrayBuffer getItem(int index) {
    return items[index];
  }
}
