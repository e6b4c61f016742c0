/**
 * Draws its children once, or repeated across its area when repeating is set.
 */
public final class TileGrid extends SpriteGroup {

  /**
   * Packed settings:
   * <ul>
   * <li>Bits 0-14: the horizontal origin.
   * <li>Bits 15-29: the vertical origin.
   * <li>Bit 30: whether the grid repeats horizontally.
   * <li>Bit 31: whether the grid repeats vertically.
   * </ul>
   *
   * @see #setFlags(boolean, boolean, short, short)
   */
  public int settings;

  public final void paint(Sprite g) {
    final short localX = offsetX;
    final short localY = offsetY;
  
    // Step between repeated cells
    short stepX = 0;
    short stepY = 0;
    // If the grid repeats horizontally
    int columns = 1;
    if (isRepeatX()) {
      final int extent = TickScroller.measureSpan(this, 0);
      final short start = PackedInts.high16(extent);
      // E.g. low 40, high 10 and origin 5 give a span of 35, and a width of 100 gives 4 columns;
      // span must not be 0.
      final int span = PackedInts.low16(extent) - start + this.originX();
      // Add two so the area stays covered
      columns = 2 + (width / span);

      // The step is negative because drawCell translates by x - atX, so each later cell moves one
      // span further right or down.
      stepX = (short)(-span);
    }

    // If the grid repeats vertically
    int rows = 1;
    if (isRepeatY()) {
      final int extent = TickScroller.measureSpan(this, 1);
      final short start = PackedInts.high16(extent);
      final int span = PackedInts.low16(extent) - start + this.originY();
      // Add two so the area stays covered
      rows = 2 + (height / span);

      stepY = (short)(-span);
    }

    // Initialize new reference point
    short cellY = (short) (localY + 0);

    // For each row
    for (int row = rows; --row >= 0;) {
      // Move to the beginning of the row
      short cellX = (short) (localX + 0);
      // For each column
      for (int column = columns; --column >= 0;) {
        // Draw the current cell
        drawCell(g, cellX, cellY);

        cellX += stepX;
      }
      cellY += stepY;
    }
  }

  public final void refresh() {
    clearCells();
  }

  public final void setFlags(boolean repeatX, boolean repeatY, short originX, short originY) {
    // Record values into flag
    settings =
        (repeatX ? 0x40000000 : 0) | (repeatY ? 0x80000000 : 0) | (originX << 0) | (originY << 15);
  }

  private short originX() {
    // The mask also removes bits shifted down from the repeat flags.
    return (short) ((settings >> 0) & ((1 << 15) - 1));
  }

  private short originY() {
    return (short) ((settings >> 15) & ((1 << 15) - 1));
  }

  public final void setRepeatX(boolean repeat) {
    // Only set if the flag is different
    if (repeat != isRepeatX()) {
      // Toggle the flag
      settings ^= 0x40000000;
    }
  }

  private boolean isRepeatX() {
    return ((settings & 0x40000000) != 0);
  }

  public final void setRepeatY(boolean repeat) {
    // Only set if the flag is different
    if (repeat != isRepeatY()) {
      // Toggle the flag
      settings ^= 0x80000000;
    }
  }

  private boolean isRepeatY() {
    return ((settings & 0x80000000) != 0);
  }

  private void drawCell(Sprite g, short atX, short atY) {
    // Translate before the origin
    final short dx = (short) (x - atX);
    final short dy = (short) (y - atY);
    // Undone at the end in every case, even when the clipped area is empty.
    g.move(dx, dy);
    
    // Clip to this group's bounds if cropping
    if (clipped) {
      // Save the current clip
      final short clipX = g.getLocalX();
      final short clipY = g.getLocalY();
      final short clipW = g.getWidth();
      final short clipH = g.getHeight();
  
      // Computed as int so the edges are compared before any short overflow.
      final int clipRight = clipX + clipW;
      final int cellRight = atX + width;
      final int clipBottom = clipY + clipH;
      final int cellBottom = atY + height;
  
      short left = (clipX > atX) ? clipX :
          atX;
      short top = (clipY > atY) ? clipY :
          atY;
      int right = (clipRight < cellRight) ? clipRight :
          cellRight;
      int bottom = (clipBottom < cellBottom) ? clipBottom :
          cellBottom;
  
      // Record new widths and heights
      final short visibleW = (short) (right - left);
      final short visibleH = (short) (bottom - top);
  
      // Clip in window
      if (visibleW > 0 && visibleH > 0) {
        g.setBoundsRelative(left, top, visibleW, visibleH);
    
        // Have the group draw
        drawCells(g);
    
        // Restore the clip
        g.setBoundsRelative(clipX, clipY, clipW, clipH);
      }
    } else {
      // Have the group draw
      drawCells(g);
    }

    // Untranslate the screen
    g.move((short) (-dx), (short) (-dy));
  }

  private void drawCells(Sprite g) {
    final short count = countChildren();
    for (int i = 0; i < count; i++) {
      // Fetch current child
      final Widget3 child =
          childAt(i);

      // Have the child draw itself if it is visible
      if (child.visible) {
        child.paint(g);
      }
    }
  }

  public final void clearCells() {
    GameUtil.clearChildren(this);
  }

  public final void onEvent(int total, int delta) {
    requestRepaint();

    super.onEvent(total, delta);
  }

}
