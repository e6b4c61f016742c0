/**
 * Scene container that holds the board view, the token layer over it and the camera that frames them.
 */
public final class GameScene extends WidgetGroup {

  public final void paint(Sprite sprite) {
    super.paint(sprite);
  }

  /**
   * getBoardView reads index 0 and getTokenLayer reads index 1, matching the order in which the
   * constructor attaches the two layers.
   */
  private WidgetGroup getChild(int index) {
    return (WidgetGroup) childAt(index);
  }

  /**
   * Frames both layers. It is set up in buildLayout and cleared in reset.
   */
  public Renderer camera = new Renderer();

  public GameScene(BaseView boardView, SlotPanel tokens) {
    // The scene and both children share the same 128x147 area, and the children are clipped to it.
    setBounds((short) 0, (short) 0, (short) 128, (short) 147);
    boardView.setContainer(this);
    tokens.setContainer(this);

    for (int i = 1; i >= 0; --i) {
      WidgetGroup child = this.getChild(i);
      child.setBounds((short) 0, (short) 0, (short) 128, (short) 147);
      child.clipped = true;
    }

    // Must run after the children are attached, since the camera setup reads the board view's
    // corners and home point.
    this.buildLayout(boardView);
  }

  public final void dispose() {
    this.reset();
  }

  /**
   * The token layer and camera are shut down before the children are detached, while getTokenLayer
   * can still reach index 1.
   */
  private void reset() {
    this.getTokenLayer().close();
    this.camera.clear();

    for (int i = 1; i >= 0; --i) {
      this.getChild(i).setContainer((WidgetGroup) null);
    }

  }

  public final int getUpX() {
    return this.getBoardView().getUpX();
  }

  public final int getUpY() {
    return this.getBoardView().getUpY();
  }

  public final int getRightX() {
    return this.getBoardView().getRightX();
  }

  public final int getRightY() {
    return this.getBoardView().getRightY();
  }

  public final BaseView getBoardView() {
    return (BaseView) this.getChild(0);
  }

  public final SlotPanel getTokenLayer() {
    return (SlotPanel) this.getChild(1);
  }

  public final void centerChildren() {
    MovingBody body = this.camera;
    // Offsets both layers so that the camera center lands at the middle of the 128x147 area, which
    // is (64, 73).
    short offsetX = (short) (body.getCenterX() - 64);
    short offsetY = (short) (body.getCenterY() - 73);

    for (int i = 1; i >= 0; --i) {
      this.getChild(i).setOffset(offsetX, offsetY);
    }

  }

  private void buildLayout(BaseView boardView) {
    int home = boardView.getHomeCenter();
    short homeX = PackedInts.high16(home);
    short homeY = PackedInts.low16(home);
    boolean stageGame = TurnState.create().isStage();
    // Stage games reserve a 15-pixel top band and others 13. The viewport ends 17 pixels above the
    // bottom, e.g. 147 - 13 - 17 = 117 high.
    int top = stageGame ? 15 : 13;
    int topLeft = boardView.getTopLeft();
    int topRight = boardView.getTopRight();
    int bottomRight = boardView.getBottomRight();
    int bottomLeft = boardView.getBottomLeft();
    this.camera.setup(this, (short) 0, (short) top, (short) 128, (short) (147 - top - 17),
            PackedInts.high16(topLeft), PackedInts.low16(topLeft),
            PackedInts.high16(topRight), PackedInts.low16(topRight),
            PackedInts.high16(bottomRight), PackedInts.low16(bottomRight),
            PackedInts.high16(bottomLeft), PackedInts.low16(bottomLeft),
            homeX, homeY);
    if (stageGame) {
      MovingBody.setAlign(25, 90);
    }

  }
}
