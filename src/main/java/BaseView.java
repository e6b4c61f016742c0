/**
 * Abstract board view whose subclasses supply packed corner points, the up and right direction
 * vectors, the home center, and each cell's origin, size and center. The final get methods forward
 * to those hooks, so callers always go through one fixed entry point. The four direction getters
 * narrow the int result to short, so values outside the short range wrap. Painting is left to the
 * widget group.
 */
public abstract class BaseView extends WidgetGroup {
  public abstract int topLeft();

  public abstract int topRight();

  public abstract int bottomLeft();

  public abstract int bottomRight();

  public abstract int upX();

  public abstract int upY();

  public abstract int rightX();

  public abstract int rightY();

  public abstract int homeCenter();

  public abstract int cellOrigin(short cell);

  public abstract int cellSize(short cell);

  public abstract int cellCenter(short cell);

  public void paint(Sprite gc) {
    super.paint(gc);
  }

  public final int getTopLeft() {
    return this.topLeft();
  }

  public final int getTopRight() {
    return this.topRight();
  }

  public final int getBottomLeft() {
    return this.bottomLeft();
  }

  public final int getBottomRight() {
    return this.bottomRight();
  }

  public final short getUpX() {
    return (short) this.upX();
  }

  public final short getUpY() {
    return (short) this.upY();
  }

  public final short getRightX() {
    return (short) this.rightX();
  }

  public final short getRightY() {
    return (short) this.rightY();
  }

  public final int getHomeCenter() {
    return this.homeCenter();
  }

  public final int getCellOrigin(short cell) {
    return this.cellOrigin(cell);
  }

  public final int getCellSize(short cell) {
    return this.cellSize(cell);
  }

  public final int getCellCenter(short cell) {
    return this.cellCenter(cell);
  }
}
