public abstract class BaseView extends WidgetGroup {
  public abstract int getItemLeftA();

  public abstract int getItemTopB();

  public abstract int getItemRightC();

  public abstract int getItemBottomD();

  public abstract int getMinCellXA();

  public abstract int getMinCellYA();

  public abstract int getMaxCellYA();

  public abstract int getMaxCellXA();

  public abstract int getHomeCellA();

  public abstract int getCellPositionA(short cell);

  public abstract int getCellWidthA(short cell);

  public abstract int getCellColorA(short cell);

  public void paint(Sprite gc) {
    super.paint(gc);
  }

  public final int getLeftMargin() {
    return this.getItemLeftA();
  }

  public final int getTopMargin() {
    return this.getItemTopB();
  }

  public final int getRightMargin() {
    return this.getItemRightC();
  }

  public final int getBottomMargin() {
    return this.getItemBottomD();
  }

  public final short getShortX() {
    return (short) this.getMinCellXA();
  }

  public final short getShortY() {
    return (short) this.getMinCellYA();
  }

  public final short getShortMaxY() {
    return (short) this.getMaxCellYA();
  }

  public final short getShortMinX() {
    return (short) this.getMaxCellXA();
  }

  public final int getHomeOffset() {
    return this.getHomeCellA();
  }

  public final int getCellLeft(short cell) {
    return this.getCellPositionA(cell);
  }

  public final int getCellTop(short cell) {
    return this.getCellWidthA(cell);
  }

  public final int getCellColorIndex(short cell) {
    return this.getCellColorA(cell);
  }
}
