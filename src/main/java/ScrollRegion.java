public final class ScrollRegion extends ScoreTracker {

  // Start and length of the range of each listener
  public short[] bounds = null;

  public final void addListener(Listener ls) {
  }

  /**
   * Clears every slot that holds the given listener.
   */
  public final void removeListener(Listener ls) {
    final int n = ItemVector.sizeOf(super.listeners);
    for (int i = 0; i < n; i++) {
      if (ItemVector.getItemAt(i, super.listeners) == ls) {
        ItemVector.setItemAt(null, i, super.listeners);
      }
    }
  }

  public final void notifyListeners(int s, int o) {
    // If the bounds are empty
    if (isEmpty()) {
      super.notifyListeners(s, o);
      
      return;
    }
    for (int i = 0; i < ItemVector.sizeOf(listeners); i++) {
      final Listener ev = ItemVector.getItemAt(i, listeners);
      if (ev != null) {
        final short loc = bounds[i * 2];
        final short len = bounds[i * 2 + 1];
        // 0x7fff marks an open-ended range
        final short end = (short)((len != 0x7fff) ? (loc + len) :
            0x7fff);
        int start = s - o;
        int stop = s;
          if ( ((s >= loc) && ((start <= end) || (end == 0x7fff))) ||
              ((start >= loc) && ((s <= end) || (end == 0x7fff)))) {
            // Clip to the listener's range
            if (loc > start) {
              start = loc;
            }
            if (end != 0x7fff && end < s) {
              stop = end;
            }
            ev.onEvent(stop - loc, stop - start);
          }
      }
    }
  }

  private boolean isEmpty() {
    return (bounds.length == 0);
  }


  public final void clearPending() {
  }

  public final void load(Bitmap blk) {
    super.load(blk);
    
    // Read the bounds
    final short cnt = blk.readShort();
    
    // Read in the bounds and size the listener array
    bounds = blk.readShorts(cnt);
    ItemVector.setSize(cnt / 2, super.listeners);
  }

}
