public final class DialWidget extends SpriteGroup
{
  public FramedWidget2 needle;
  public FrameData strip;
  public int offsetX3;
  public int offsetY3;
  public int angle;
  public int heading;
  public int mode;
  public int minValue;
  public int maxValue;

  public final void paint(Sprite g)
  {
    super.paint(g);
    int t = mode;
    if (t != 1) {
      drawPoint(16994, 16994, g);
      drawPoint(48542, 48542, g);
    }
    if ((t == 1) || (t == 3) || (t == 5))
      drawPoint(32768, 32768, g);
    if (t >= 4) {
      drawPoint(48542, 16994, g);
      drawPoint(16994, 48542, g);
      if (t == 6) {
        drawPoint(16994, 32768, g);
        drawPoint(48542, 32768, g);
      }
    }
  }

  public final void update()
  {
    clearHighlight();
  }

  private void clearHighlight() {
    needle.setContainer((SpriteGroup)null);
  }

  public final void onPositionChanged()
  {
    super.onPositionChanged();
    needle.setBounds((short)0, (short)0, width, height);
    short t = width;
    heading = t;
    // choose one of the ten strip frames from the scaled width
    int index = RandomUtil.min(9, RandomUtil.max(0, (t * 13000 / 65536 - minValue) * 10 / (maxValue - minValue)));
    angle = index;
    offsetX3 = (x - strip.cellHandleX(index) / 2);
    offsetY3 = (y - strip.cellHandleY(index) / 2);
  }

  public DialWidget(FrameData strip, FrameData needleFrame)
  {
    this.strip = strip;
    mode = 1;
    minValue = strip.cellHandleX(0);
    maxValue = strip.cellHandleX(strip.cellCount() - 1);
    FramedWidget2 needle = new FramedWidget2();
    this.needle = needle;
    needle.update(needleFrame);
    setPosition((short)64, (short)73);
    needle.setBounds(x, y, width, height);
    needle.setContainer(this);
  }

  // dx and dy are 16.16 fractions of the current size
  private void drawPoint(int dx, int dy, Sprite sprite)
  {
    strip.drawAt(angle, sprite, (short)(offsetX3 + dx * heading / 65536), (short)(offsetY3 + dy * heading / 65536));
  }

  public final void setMode(int mode)
  {
    this.mode = mode;
    requestRepaint();
  }

  public final void onEvent(int event, boolean fuse, AnimatedNode frame)
  {
    if ((event == 7) && (fuse)) {
      setVisible(true);
      setMode(frame.getOffset());
    }
    super.onEvent(event, fuse, frame);
  }
}
