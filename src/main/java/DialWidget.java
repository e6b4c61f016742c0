/**
 * Die-face widget that draws pips over a framed face. onBoundsChanged resizes the face, records
 * the width as the side length and picks one of ten pip frames by scaling the width into the range
 * between the strip's first and last cell handle X. paint then places each pip at a fixed fraction
 * of that side, offset from the pip origin. An event 7 with its flag set shows the widget and
 * takes the node's offset as the value.
 */
public final class DialWidget extends SpriteGroup
{
  public FramedWidget2 face;
  public FrameData pips;
  public int pipOriginX;
  public int pipOriginY;
  public int pipFrame;
  public int size;
  public int value;
  public int minValue;
  public int maxValue;

  public final void paint(Sprite g)
  {
    super.paint(g);
    int count = value;
    // For values 1 to 6 the layout follows a real die: every value except 1 gets one diagonal
    // pair, odd values the centre, 4 and up the other diagonal pair, and 6 the two middle-side
    // pips.
    if (count != 1) {
      drawPip(16994, 16994, g);
      drawPip(48542, 48542, g);
    }
    if ((count == 1) || (count == 3) || (count == 5))
      drawPip(32768, 32768, g);
    if (count >= 4) {
      drawPip(48542, 16994, g);
      drawPip(16994, 48542, g);
      if (count == 6) {
        drawPip(16994, 32768, g);
        drawPip(48542, 32768, g);
      }
    }
  }

  public final void update()
  {
    detachFace();
  }

  private void detachFace() {
    face.setContainer((SpriteGroup)null);
  }

  public final void onBoundsChanged()
  {
    super.onBoundsChanged();
    face.setBounds((short)0, (short)0, width, height);
    short side = width;
    size = side;
    // choose one of the ten pip frames from the scaled width
    int frame = RandomUtil.min(9, RandomUtil.max(0, (side * 13000 / 65536 - minValue) * 10 / (maxValue - minValue)));
    pipFrame = frame;
    pipOriginX = (x - pips.cellHandleX(frame) / 2);
    pipOriginY = (y - pips.cellHandleY(frame) / 2);
  }

  public DialWidget(FrameData strip, FrameData faceFrame)
  {
    this.pips = strip;
    value = 1;
    minValue = strip.cellHandleX(0);
    maxValue = strip.cellHandleX(strip.cellCount() - 1);
    FramedWidget2 needle = new FramedWidget2();
    this.face = needle;
    needle.update(faceFrame);
    setPosition((short)64, (short)73);
    needle.setBounds(x, y, width, height);
    needle.setContainer(this);
  }

  // dx and dy are 16.16 fractions of the current size
  private void drawPip(int dx, int dy, Sprite g)
  {
    // For example, with size 64 a fraction of 32768 adds 32 pixels to the origin.
    pips.drawAt(pipFrame, g, (short)(pipOriginX + dx * size / 65536), (short)(pipOriginY + dy * size / 65536));
  }

  public final void setValue(int value)
  {
    this.value = value;
    requestRepaint();
  }

  public final void onEvent(int event, boolean changed, AnimatedNode node)
  {
    if ((event == 7) && (changed)) {
      setVisible(true);
      setValue(node.getOffset());
    }
    super.onEvent(event, changed, node);
  }
}
