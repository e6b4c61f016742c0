public final class ScoreScreen2 extends SlotPanel {
  public PairedSwitch menu;

  public ScoreScreen2(PairedSwitch board) {
    this.menu = board;
  }

  public final int getHeight() {
    return 8;
  }

  public final int getLength() {
    return CellGeometry.originConstant();
  }

  public final void refresh() {
    super.refresh();
  }

  public final int positionBetween(short from, short to, int progress, int lift) {
    return CellGeometry.edgeRegion(menu, from, to, progress, lift);
  }

  public final void release() {
    super.release();
  }
}
