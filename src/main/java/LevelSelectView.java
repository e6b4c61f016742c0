public final class LevelSelectView extends BaseView {
  public LevelSelectView() {
    this.setSize((short) 128, (short) 147);
    Bitmap parser = GameCache.loadBank(196632);

    for (int i = 0; i < 5; ++i) {
      ObjectReaders.readIq(parser, 56 + i).setContainer(this);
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
    short width = PackedInts.unpackX(size);
    int halfHeight = PackedInts.unpackY(size) / 2;
    int center = this.getCellColorIndex(key);
    return PackedInts.pack((short) (PackedInts.unpackX(center) - width / 2),
            (short) (PackedInts.unpackY(center) - halfHeight));
  }

  public final int getCellWidthA(short key) {
    return PackedInts.pack((short) 13, (short) 9);
  }

  public final int getCellColorA(short key) {
    AbstractWidget parent = TurnState.create().parent;
    return ColorBlend.blendColor(FixedMath.passValue(parent.blendFrom(key)),
            FixedMath.passValue(parent.blendTo(key)), FixedMath.fixedZero());
  }
}
