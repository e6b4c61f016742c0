/**
 * Scene container that composes the player view, the info view and the playfield layout.
 */
public final class GameScene extends WidgetGroup {

  public final void paint(Sprite sprite) {
    super.paint(sprite);
  }

  private WidgetGroup getChild(int index) {
    return (WidgetGroup) childAt(index);
  }

  public Renderer layout = new Renderer();

  public GameScene(BaseView player, SlotPanel panel) {
    setBounds((short) 0, (short) 0, (short) 128, (short) 147);
    player.setContainer(this);
    panel.setContainer(this);

    for (int i = 1; i >= 0; --i) {
      WidgetGroup child = this.getChild(i);
      child.setBounds((short) 0, (short) 0, (short) 128, (short) 147);
      child.clipped = true;
    }

    this.buildLayout(player);
  }

  public final void dispose() {
    this.reset();
  }

  private void reset() {
    this.getInfoView().close();
    this.layout.clear();

    for (int i = 1; i >= 0; --i) {
      this.getChild(i).setContainer((WidgetGroup) null);
    }

  }

  public final int getLeft() {
    return this.getPlayerView().getShortX();
  }

  public final int getTop() {
    return this.getPlayerView().getShortY();
  }

  public final int getRight() {
    return this.getPlayerView().getShortMaxY();
  }

  public final int getBottom() {
    return this.getPlayerView().getShortMinX();
  }

  public final BaseView getPlayerView() {
    return (BaseView) this.getChild(0);
  }

  public final SlotPanel getInfoView() {
    return (SlotPanel) this.getChild(1);
  }

  public final void centerChildren() {
    MovingBody body = this.layout;
    short offsetX = (short) (body.getCenterX() - 64);
    short offsetY = (short) (body.getCenterY() - 73);

    for (int i = 1; i >= 0; --i) {
      this.getChild(i).setOffset(offsetX, offsetY);
    }

  }

  private void buildLayout(BaseView player) {
    int home = player.getHomeOffset();
    short offsetX = PackedInts.high16(home);
    short offsetY = PackedInts.low16(home);
    boolean remote = TurnState.create().isRemote();
    int top = remote ? 15 : 13;
    int left = player.getLeftMargin();
    int topMargin = player.getTopMargin();
    int bottom = player.getBottomMargin();
    int right = player.getRightMargin();
    this.layout.setup(this, (short) 0, (short) top, (short) 128, (short) (147 - top - 17),
            PackedInts.high16(left), PackedInts.low16(left),
            PackedInts.high16(topMargin), PackedInts.low16(topMargin),
            PackedInts.high16(bottom), PackedInts.low16(bottom),
            PackedInts.high16(right), PackedInts.low16(right),
            offsetX, offsetY);
    if (remote) {
      MovingBody.setGravity(25, 90);
    }

  }
}
