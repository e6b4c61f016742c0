/**
 * Slot panel with a fixed height of 8 and a length from CellGeometry. It places a token between
 * two squares of its board by progress and lift using CellGeometry.tokenPosition.
 */
public final class ScoreScreen2 extends SlotPanel {
  public PairedSwitch board;

  public ScoreScreen2(PairedSwitch board) {
    this.board = board;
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
    return CellGeometry.tokenPosition(board, from, to, progress, lift);
  }

  public final void release() {
    super.release();
  }
}
