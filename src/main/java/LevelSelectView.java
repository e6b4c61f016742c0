/**
 * Level-selection board view that fills 128x147 with five widgets read from a loaded bank. It
 * returns fixed packed corners, axis direction vectors of length 500 and a fixed home center. Each
 * cell is a fixed 13x9 box around a center projected from the board's base value and alt count for
 * that key.
 */
public final class LevelSelectView extends BaseView {
  public LevelSelectView() {
    this.setSize((short) 128, (short) 147);
    Bitmap bank = GameCache.loadBank(196632);

    for (int i = 0; i < 5; ++i) {
      ObjectReaders.readWidget(bank, 56 + i).setContainer(this);
    }

  }

  public final int topLeft() {
    return PackedInts.pack((short) -71, (short) -77);
  }

  public final int topRight() {
    return PackedInts.pack((short) -56, (short) -77);
  }

  public final int bottomLeft() {
    return PackedInts.pack((short) -71, (short) -76);
  }

  public final int bottomRight() {
    return PackedInts.pack((short) -56, (short) -76);
  }

  public final int upX() {
    return 0;
  }

  public final int upY() {
    return -500;
  }

  public final int rightX() {
    return 500;
  }

  public final int rightY() {
    return 0;
  }

  public final int homeCenter() {
    return PackedInts.pack((short) 0, (short) -208);
  }

  /**
   * The origin is the center minus half the width and half the height, each halved toward zero; a
   * center of (0,0) gives (-6, -4).
   */
  public final int cellOrigin(short key) {
    int size = this.getCellSize(key);
    short width = PackedInts.high16(size);
    int halfHeight = PackedInts.low16(size) / 2;
    int center = this.getCellCenter(key);
    return PackedInts.pack((short) (PackedInts.high16(center) - width / 2),
            (short) (PackedInts.low16(center) - halfHeight));
  }

  public final int cellSize(short key) {
    return PackedInts.pack((short) 13, (short) 9);
  }

  public final int cellCenter(short key) {
    AbstractWidget rules = TurnState.create().board;
    return Interpolator.project(FixedMath.passValue(rules.queryBaseValue(key)),
            FixedMath.passValue(rules.queryAltCount(key)), FixedMath.fixedZero());
  }
}
