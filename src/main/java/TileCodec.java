/**
 * Codec between tile indexes and logical grid positions.
 */
public final class TileCodec extends AbstractWidget {

  /**
   * This field is static, so all instances and the static helpers share one variant. The
   * constructor and onLoad overwrite it, and onSave writes it.
   */
  public static int currentVariant;
  /**
   * Eight entries cover codes 0 to 79, which includes the 73 squares reported by countSquares.
   */
  public static final int[] SQUARE_CATEGORIES = new int[]{730433646, 219324616, 423675226, 18533588
          , 148266142, 30598358, 244737713, 240};

  public final void onLoad(DataBuffer state) {
    super.onLoad(state);
    if (state.hasData) {
      currentVariant = state.readInt();
    }

  }

  /**
   * Square 0 links to which*5+1. Type 1 squares step around the ring or one column inward. Type 2
   * squares and type 0 squares in column 6 only step around the ring. Other squares step a column
   * outward or inward, and column 1 drops to square 0. E.g. from 5, forward gives column 6,
   * encoded as 31.
   */
  public final short computeNextSquare(short index, int which) {
    short value;
    if (index == 0) {
      value = (short) (which * 5 + 1);
    } else {
      int type = getType(index);
      int column = getColumn(index);
      int rowBase = getRowBase(index);
      if (type == 1) {
        if (which == 0) {
          rowBase = ModularIndex.wrapAdd(rowBase, 1);
        } else if (which == 1) {
          rowBase = ModularIndex.wrapAdd(rowBase, -1);
        } else {
          --column;
        }
      } else if (type != 2 && (type != 0 || column != 6)) {
        if (which == 0) {
          ++column;
        } else if (column == 1) {
          column = 0;
          rowBase = 0;
        } else {
          --column;
        }
      } else if (which == 0) {
        rowBase = ModularIndex.wrapAdd(rowBase, 1);
      } else {
        rowBase = ModularIndex.wrapAdd(rowBase, -1);
      }

      value = encode(rowBase, column);
    }

    return value;
  }

  public final void onSave(DataBuffer state) {
    super.onSave(state);
    state.writeInt(currentVariant);
    state.setHasData(true);
  }

  public final int queryBase(short pos) {
    int row = getRow(pos);
    int column = getColumn(pos);
    return CurveTables.boardX(row, column);
  }

  public final int queryCount(short code) {
    int row = getRow(code);
    int column = getColumn(code);
    return CurveTables.boardY(row, column);
  }

  public static int getType(short code) {
    // Codes 1..30 are type 0 and code 0 is type 3. From 31 upward, the offset mod 7 gives type 1
    // at 0, type 2 at 2 or 5, and type 0 otherwise; e.g. 33 is type 2 and 38 is type 1.
    return code == 0 ? 3 : (code <= 30 ? 0 : ((code - 31) % 7 == 0 ? 1 : ((code - 31) % 7 != 2 && (code - 31) % 7 != 5 ? 0 : 2)));
  }

  public static boolean isSpecial(short code) {
    return getType(code) == 2;
  }

  public static boolean isBlank(short code) {
    return code != 0 && code < 31;
  }

  public static boolean isCheckpoint(short code) {
    // The short subtraction makes codes below 31 negative, so they never count as checkpoints.
    short offset = (short) (code - 31);
    return offset >= 0 && offset % 7 == 0;
  }

  public final int countLinks(short position) {
    return DelayTable.linkCountFor(getType(position));
  }

  public final int totalCount() {
    return 0;
  }

  public final int countSquares() {
    return 73;
  }

  public final boolean checkWedgeSquare(short key) {
    int type = getType(key);
    boolean enabled;
    // Variant 0 allows only type 1 squares. Any other variant also allows type 0 squares and
    // square 0, but never type 2.
    if (currentVariant == 0) {
      enabled = type == 1;
    } else {
      enabled = type == 0 || type == 1 || type == 3;
    }

    return enabled;
  }

  public final boolean checkHasCategory(short code) {
    return getType(code) != 2;
  }

  public final short lookupHomeSquare() {
    return defaultKey();
  }

  private static short encode(int row, int col) {
    short value;
    // Row 7, column 2 gives 1*5+2 = 7; column 6 gives 31 + row.
    if (col < 6) {
      value = (short) (row / 7 * 5 + col);
    } else {
      value = (short) (31 + row);
    }

    return value;
  }

  private static int getRowBase(short pos) {
    // Spoke square n gives ((n-1)/5)*7, so squares 1..5 give 0 and 6..10 give 7. Square 0 also
    // gives 0, since -1/5 truncates to 0.
    return pos >= 31 ? pos - 31 : (pos - 1) / 5 * 7;
  }

  public static int getRow(short pos) {
    return getRowBase(pos);
  }

  public static int getColumn(short pos) {
    return pos >= 31 ? 6 : (pos == 0 ? 0 : (pos - 1) % 5 + 1);
  }

  public static int getVariant() {
    return currentVariant;
  }

  public TileCodec(int variant) {
    currentVariant = variant;
  }

  public final boolean checkFlag(short position) {
    return getType(position) == 2;
  }

  // Each table entry packs ten 3-bit values.
  public final int lookupCategory(short code) {
    // Code 23 reads the three bits starting at bit 9 of entry 2.
    return SQUARE_CATEGORIES[code / 10] >> code % 10 * 3 & 7;
  }
}
