/**
 * Draws the cells of a paired switch over a tiled background.
 */
public final class PairedView extends BaseView {
   /**
    * Board cells drawn by this view; their node coordinates and link counts decide where each cell
    * goes and which sprite it gets.
    */
   public PairedSwitch pairedSwitch;
   /**
    * Fifteen sprites from bank 213018 values 39 to 53: entry 0 for cells with link count 0 or 1,
    * kind plus 1 for the others, 7 more when phased, and entry 14 as the background tile.
    */
   public SpriteData[] sprites = new SpriteData[15];

   public final void paint(Sprite canvas) {
      this.drawBackground(canvas);
      // The background is drawn in screen coordinates; the canvas is then shifted by the negative
      // offset so cells use board coordinates, and shifted back before the superclass paints.
      canvas.move((short)(-this.offsetX), (short)(-this.offsetY));
      this.drawCells(this.pairedSwitch, canvas);
      canvas.move(this.offsetX, this.offsetY);
      super.paint(canvas);
   }

   public PairedView(PairedSwitch pairedSwitch) {
      // the paired switch data to draw
      this.pairedSwitch = pairedSwitch;
      // the bank holding the sprites
      Bitmap bank = GameCache.loadBank(213018);

      for(int index = 0; index < 15; ++index) {
         this.sprites[index] = ObjectReaders.readSpriteData(bank, 39 + index);
      }

   }

   private static int spriteIndex(int kind) {
      return 1 + kind;
   }

   private static int phaseIndex(int index) {
      return index + 8 - 1;
   }

   // First cell index whose row is not below the given value.
   private static short lowerBound(PairedSwitch cells, short value, short low, short high) {
      // Binary search that needs cell Y values ascending from low to high; it returns high + 1
      // when every row is below value.
      while(low <= high) {
         int middle = (high + low) / 2;
         if (cells.getNodeY((short)middle) < value) {
            low = (short)(middle + 1);
            continue;
         }

         high = (short)(middle - 1);
      }

      return low;
   }

   // Last cell index whose row is not above the given value.
   private static short upperBound(PairedSwitch cells, short value, short low, short high) {
      // The same search with <=, returning low - 1 when every row is above value, which leaves the
      // range empty.
      while(low <= high) {
         int middle = (high + low) / 2;
         if (cells.getNodeY((short)middle) <= value) {
            low = (short)(middle + 1);
            continue;
         }

         high = (short)(middle - 1);
      }

      return high;
   }

   private static int findRange(PairedSwitch cells, short from, short to, short low, short high) {
      short first = lowerBound(cells, from, low, high);
      // first goes in the high 16 bits and last in the low 16; last below first means no cell lies
      // in the band.
      return PackedInts.pack(first, upperBound(cells, to, first, high));
   }

   private void drawCells(PairedSwitch cells, Sprite canvas) {
      int left = CellGeometry.visibleLeft(canvas);
      int right = CellGeometry.visibleRight(canvas);
      int top = CellGeometry.visibleTop(canvas);
      int bottom = CellGeometry.visibleBottom(canvas);
      // Only cells 2 onward are searched, so only they need ascending Y; cell 1 is drawn before
      // them and cell 0 after, each with its own vertical test, so cell 0 ends on top.
      int range = findRange(cells, (short)top, (short)bottom, (short)2, (short)(cells.countSquares() - 1));
      short first = PackedInts.high16(range);
      short last = PackedInts.low16(range);
      this.drawCellInRange((short)1, left, right, top, bottom, cells, canvas);

      for(; first <= last; ++first) {
         this.drawCell(first, left, right, cells, canvas);
      }

      this.drawCellInRange((short)0, left, right, top, bottom, cells, canvas);
   }

   private void drawBackground(Sprite canvas) {
      short scrollX = this.offsetX;
      short scrollY = this.offsetY;
      SpriteData tile = this.sprites[14];
      int carry;
      if (scrollX < 0) {
         carry = 1;
      } else {
         carry = 0;
      }

      int column = GameUtil.wrapIndex(-scrollX + carry, -9, 0);
      int count = 0;
      int drawX = column;
      int drawY = GameUtil.wrapIndex((scrollX / 10 - carry) * 2 - scrollY, -179, -89);

      // Fourteen strips 10 pixels wide cover 140 pixels across, each 2 pixels lower than the
      // previous one, starting from positions wrapped by GameUtil.wrapIndex.
      do {
         canvas.drawScaled(tile, (short)0, (short)0, (short)10, (short)90, (short)drawX, (short)drawY, (short)10, (short)326);
         drawX += 10;
         drawY += 2;
      } while(++count < 14);

   }

   private boolean drawCellInRange(short index, int left, int right, int top, int bottom, PairedSwitch cells, Sprite canvas) {
      int row = cells.getNodeY(index);
      // Cells 0 and 1 lie outside the searched range, so they get their vertical visibility check
      // here.
      if (row <= bottom && row >= top) {
         return this.drawCell(index, left, right, cells, canvas);
      } else {
         return false;
      }
   }

   private boolean drawCell(short index, int left, int right, PairedSwitch cells, Sprite canvas) {
      int column = cells.getNodeX(index);
      int row = cells.getNodeY(index);
      // Returns true for any cell inside the horizontal span, even when no sprite is drawn.
      if (column <= right && column >= left) {
         int code = cells.linkCount(index);
         int sprite;
         if (code != 0 && code != 1) {
            boolean phased = PhaseUtil.isPhaseThree(code);
            int kind = cells.getItemKind(index);
            // Kinds 8 and 7 take the switch's lowest and highest categories; a phased kind 6 takes
            // the cell index modulo 6, so cell 9 uses 3.
            if (kind == 8) {
               kind = cells.lowestCategory;
            } else if (kind == 7) {
               kind = cells.highestCategory;
            } else if (phased && kind == 6) {
               kind = Categories.identity(index % 6);
            }

            sprite = spriteIndex(kind);
            if (phased) {
               // Worked example: kind 3 gives sprite 4, and phased it becomes 4 + 8 - 1 = 11.
               sprite = phaseIndex(sprite);
            }
         } else {
            sprite = 0;
         }

         int position = CellGeometry.cellTopLeft(column, row, code);
         short x = PackedInts.high16(position);
         short y = PackedInts.low16(position);
         // Index 16 is skipped without drawing.
         if (sprite != 16) {
            this.drawSprite(canvas, sprite, x, y);
         }

         return true;
      } else {
         return false;
      }
   }

   private void drawSprite(Sprite canvas, int index, short x, short y) {
      SpriteData sprite = this.sprites[index];
      canvas.drawClipped(sprite, x, y, (short)0, (short)0, sprite.width, sprite.height);
   }

   public final int topLeft() {
      return CellGeometry.topLeftCorner(this.pairedSwitch);
   }

   public final int bottomLeft() {
      return CellGeometry.bottomLeftCorner(this.pairedSwitch);
   }

   public final int bottomRight() {
      return CellGeometry.bottomRightCorner(this.pairedSwitch);
   }

   public final int topRight() {
      return CellGeometry.topRightCorner(this.pairedSwitch);
   }

   public final int upX() {
      return 228;
   }

   public final int upY() {
      return -444;
   }

   public final int rightY() {
      return 130;
   }

   public final int homeCenter() {
      PairedSwitch cells = this.pairedSwitch;
      int start = CellGeometry.cellCenter(cells.getNodeX((short)1), cells.getNodeY((short)1), 1);
      // Starts from cell 1's center, computed with a link count of 1, then adds 70 to the x half
      // and takes 137 from the y half.
      return PackedInts.pack((short)(PackedInts.high16(start) + 70), (short)(PackedInts.low16(start) - 137));
   }

   public final int cellOrigin(short cell) {
      PairedSwitch cells = this.pairedSwitch;
      return CellGeometry.cellTopLeft(cells.getNodeX(cell), cells.getNodeY(cell), cells.linkCount(cell));
   }

   public final int cellSize(short cell) {
      return CellGeometry.cellSize(this.pairedSwitch.linkCount(cell));
   }

   public final int cellCenter(short cell) {
      PairedSwitch cells = this.pairedSwitch;
      return CellGeometry.cellCenter(cells.getNodeX(cell), cells.getNodeY(cell), cells.linkCount(cell));
   }

   public final int rightX() {
      return 482;
   }
}
