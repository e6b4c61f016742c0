public final class LevelSelectView extends BaseView {
  public LevelSelectView() {
    this.setSize((short) 128, (short) 147);
    Bitmap bank = GameCache.loadBank(196632);

    for (int i = 0; i < 5; ++i) {
      ObjectReaders.readWidget(bank, 56 + i).setContainer(this);
    }

  }

  public final int getItemLeftA() {
    return PackedInts.pack((short) -71, (short) -77);
  }

  public final int getItemTopB() {
    return PackedInts.pack((short) -56, (short) -77);
  }

  public final int getItemRightC() {
    return PackedInts.pack((short) -71, (short) -76);
  }

  public final int getItemBottomD() {
    return PackedInts.pack((short) -56, (short) -76);
  }

  public final int getMinCellXA() {
    return 0;
  }

  public final int getMinCellYA() {
    return -500;
  }

  public final int getMaxCellYA() {
    return 500;
  }

  public final int getMaxCellXA() {
    return 0;
  }

  public final int getHomeCellA() {
    return PackedInts.pack((short) 0, (short) -208);
  }

  public final int getCellPositionA(short key) {
    int size = this.getCellTop(key);
    short width = PackedInts.high16(size);
    int halfHeight = PackedInts.low16(size) / 2;
    int center = this.getCellColorIndex(key);
    return PackedInts.pack((short) (PackedInts.high16(center) - width / 2),
            (short) (PackedInts.low16(center) - halfHeight));
  }

  public final int getCellWidthA(short key) {
    return PackedInts.pack((short) 13, (short) 9);
  }

  public final int getCellColorA(short key) {
    AbstractWidget rules = TurnState.create().rules;
    return Interpolator.blendColor(FixedMath.passValue(rules.queryBaseValue(key)),
            FixedMath.passValue(rules.queryAltCount(key)), FixedMath.fixedZero());
  }
}
