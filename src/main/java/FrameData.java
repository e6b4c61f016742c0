/**
 * <code>FrameData</code> holds the positions and sizes of the cells of a
 * sprite sheet, eight values per cell.
 **/
public final class FrameData {

  /**
   * Eight shorts per cell, so cell i starts at i << 3 (cell 2 starts at 16). Offsets 0 to 3 are
   * passed to drawing as size and origin, 4 and 5 as the draw offset, and 6 and 7 only to tiled
   * drawing.
   */
  public short[] cells;
  public SpriteData sheet;
  
  public final short cellX(int i) {
    return cells[((i) << 3) + 4];
  }

  public final short cellY(int i) {
    return cells[((i) << 3) + 5];
  }

  public final short cellWidth(int i) {
    return cells[((i) << 3)];
  }

  public final short cellHeight(int i) {
    return cells[((i) << 3) + 1];
  }

  public final short cellOriginX(int i) {
    return cells[((i) << 3) + 2];
  }

  public final short cellOriginY(int i) {
    return cells[((i) << 3) + 3];
  }

  /**
   * @return The number of cells in this <code>FrameData</code>.
   * 
   * @see #cellX(int)
   * @see #cellY(int)
   * @see #cellWidth(int)
   * @see #cellHeight(int)
   **/
  public final int cellCount() {
    return ShortArrays.countBlocks(cells);
  }

  public final void draw(int index, Sprite g, short atX, short atY, short cellWidth, short cellHeight, boolean hf, boolean vf) {
    int flags = PackedFlags.packFlags(255, hf, vf);
    
    // Offset the position by the cell's position
    final short dx = (short)(atX + cells[((index) << 3) + 4]);
    final short dy = (short)(atY + cells[((index) << 3) + 5]);
    // Without a flip the cell is drawn clipped at the offset position. With either flip, the tiled
    // call gets the cell offsets back as dx - atX and dy - atY, together with offsets 6 and 7 and
    // the target area.
    if (!hf && !vf) {
      g.drawClipped(sheet, dx, dy,
          cells[((index) << 3)],
          cells[((index) << 3) + 1],
          cells[((index) << 3) + 2],
          cells[((index) << 3) + 3], flags);
    } else {
      g.drawTiled(sheet,
          cells[((index) << 3) + 6],
          cells[((index) << 3) + 7],
          (short)(dx - atX), (short)(dy - atY), cells[((index) << 3)],
          cells[((index) << 3) + 1],
          cells[((index) << 3) + 2],
          cells[((index) << 3) + 3], atX, atY, cellWidth, cellHeight, flags);
    }
  }

  /**
   * The flips are false, so the drawClipped branch runs and the zero target size is never used.
   */
  public final void drawAt(int index, Sprite g, short atX, short atY) {
      draw(index, g, atX, atY, (short) 0, (short) 0, false, false);
  }

  public final void read(Bitmap bitmap) {
    // This must run before any accessor or draw, since they all index cells directly.
    cells = ShortArrays.asShortArray(bitmap.readValue((byte) 52, false, false));
    sheet = SpriteData.cast(bitmap.readValue((byte) 21, true, false));
  }

  /**
   * Throws ClassCastException for any object that is not a FrameData; null is returned as null.
   */
  public static FrameData cast(Object o) {
    return (FrameData)o;
  }

  public final short cellHandleX(int i) {
    return cells[((i) << 3) + 6];
  }

  public final short cellHandleY(int i) {
    return cells[((i) << 3) + 7];
  }

}
