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
  public int flags2;

  public final void paint(Sprite g) {
    final short localX = offsetX;
    final short localY = offsetY;
  
    // Step between repeated cells
    short pdx = 0;
    short pdy = 0;
    // If the horizontal is flipped
    int q = 1;
    if (isFlipX()) {
      final int ww = TickScroller.measureSpan(this, 0);
      final short wa = PackedInts.high16(ww);
      final int span = PackedInts.low16(ww) - wa + this.originX();
      // Add two so the area stays covered
      q = 2 + (width / span);

      pdx = (short)(-span);
    }

    // If the vertical is flipped
    int r = 1;
    if (isFlipY()) {
      final int ww = TickScroller.measureSpan(this, 1);
      final short wa = PackedInts.high16(ww);
      final int span = PackedInts.low16(ww) - wa + this.originY();
      // Add two so the area stays covered
      r = 2 + (height / span);

      pdy = (short)(-span);
    }

    // Initialize new reference point
    short nly = (short) (localY + 0);

    // For each row
    for (int yr = r; --yr >= 0;) {
      // Move to the beginning of the row
      short nlx = (short) (localX + 0);
      // For each column
      for (int xr = q; --xr >= 0;) {
        // Draw the current cell
        drawCell(g, nlx, nly);

        nlx += pdx;
      }
      nly += pdy;
    }
  }

  public final void refresh() {
    clearCells();
  }

  public final void setFlags(boolean hf, boolean vf, short ox, short oy) {
    // Record values into flag
    flags2 =
        (hf ? 0x40000000 : 0) | (vf ? 0x80000000 : 0) | (ox << 0) | (oy << 15);
  }

  private short originX() {
    return (short) ((flags2 >> 0) & ((1 << 15) - 1));
  }

  private short originY() {
    return (short) ((flags2 >> 15) & ((1 << 15) - 1));
  }

  public final void setFlipX(boolean f) {
    // Only set if the flag is different
    if (f != isFlipX()) {
      // Toggle the flag
      flags2 ^= 0x40000000;
    }
  }

  private boolean isFlipX() {
    return ((flags2 & 0x40000000) != 0);
  }

  public final void setFlipY(boolean f) {
    // Only set if the flag is different
    if (f != isFlipY()) {
      // Toggle the flag
      flags2 ^= 0x80000000;
    }
  }

  private boolean isFlipY() {
    return ((flags2 & 0x80000000) != 0);
  }

  private void drawCell(Sprite g, short atX, short atY) {
    // Translate before the origin
    final short updX = (short) (x - atX);
    final short updY = (short) (y - atY);
    g.move(updX, updY);
    
    // Clip to this group's bounds if cropping
    if (clipped) {
      // Save the current clip
      final short lclipx = g.getLocalX();
      final short lclipy = g.getLocalY();
      final short lclipw = g.getWidth();
      final short lcliph = g.getHeight();
  
      final short limw = this.width;
      final int com1r = lclipx + lclipw;
      final int com2r = atX + limw;
      final int com1b = lclipy + lcliph;
      final int com2b = atY + height;
  
      short smL = (lclipx > atX) ? lclipx :
          atX;
      short smT = (lclipy > atY) ? lclipy :
          atY;
      int smR = (com1r < com2r) ? com1r :
          com2r;
      int smB = (com1b < com2b) ? com1b :
          com2b;
  
      // Record new widths and heights
      final short cliw = (short) (smR - smL);
      final short clih = (short) (smB - smT);
  
      // Clip in window
      if (cliw > 0 && clih > 0) {
        g.setBoundsRelative(smL, smT, cliw, clih);
    
        // Have the group draw
        drawCells(g);
    
        // Restore the clip
        g.setBoundsRelative(lclipx, lclipy, lclipw, lcliph);
      }
    } else {
      // Have the group draw
      drawCells(g);
    }

    // Untranslate the screen
    g.move((short) (-updX), (short) (-updY));
  }

  private void drawCells(Sprite g) {
    final short n = countChildren();
    for (int i = 0; i < n; i++) {
      // Fetch current child
      final Widget3 a =
          childAt(i);

      // Have the child draw itself if it is visible
      if (a.visible) {
        a.paint(g);
      }
    }
  }

  public final void clearCells() {
    GameUtil.clearChildren(this);
  }

  public final void onEvent(int id, int data) {
    requestRepaint();

    super.onEvent(id, data);
  }

}
