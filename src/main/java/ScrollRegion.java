public final class ScrollRegion extends ScoreTracker {

  // Start and length of the range of each listener
  public short[] bounds = null;

  public final void addListener(Listener listener) {
  }

  /**
   * Clears every slot that holds the given listener.
   */
  public final void removeListener(Listener listener) {
    // Slots are cleared rather than removed so listener indexes stay aligned with bounds.
    final int n = ItemVector.sizeOf(super.listeners);
    for (int i = 0; i < n; i++) {
      if (ItemVector.getItemAt(i, super.listeners) == listener) {
        ItemVector.setItemAt(null, i, super.listeners);
      }
    }
  }

  /**
   * Each listener gets the part of [time - delta, time] inside its range. E.g. range 10 length 5,
   * time 14, delta 6 gives onEvent(4, 4).
   */
  public final void notifyListeners(int time, int delta) {
    // If the bounds are empty
    if (isEmpty()) {
      super.notifyListeners(time, delta);
      
      return;
    }
    for (int i = 0; i < ItemVector.sizeOf(listeners); i++) {
      final Listener listener = ItemVector.getItemAt(i, listeners);
      if (listener != null) {
        final short rangeStart = bounds[i * 2];
        final short rangeLength = bounds[i * 2 + 1];
        // 0x7fff marks an open-ended range
        final short end = (short)((rangeLength != 0x7fff) ? (rangeStart + rangeLength) :
            0x7fff);
        int start = time - delta;
        int stop = time;
          if ( ((time >= rangeStart) && ((start <= end) || (end == 0x7fff))) ||
              ((start >= rangeStart) && ((time <= end) || (end == 0x7fff)))) {
            // Clip to the listener's range
            if (rangeStart > start) {
              start = rangeStart;
            }
            if (end != 0x7fff && end < time) {
              stop = end;
            }
            listener.onEvent(stop - rangeStart, stop - start);
          }
      }
    }
  }

  private boolean isEmpty() {
    return (bounds.length == 0);
  }


  public final void clearPending() {
  }

  public final void load(Bitmap in) {
    super.load(in);
    
    // Read the bounds
    final short count = in.readShort();
    
    // Read in the bounds and size the listener array
    bounds = in.readShorts(count);
    // Bounds hold two shorts per listener, so count/2 slots.
    ItemVector.setSize(count / 2, super.listeners);
  }

}
