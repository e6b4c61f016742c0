/**
 * Panel that hosts one component group read from a cached bitmap bank and keeps it fitted inside
 * its own margins and border. The constructor builds the group and hides the body. layoutChildren
 * reattaches the group to this panel and sizes it to the inner area. It then stretches the group's
 * first child to fill that area and centres the second child horizontally before handing off to
 * the scroll layout. notifyChanged detaches the group again. loadSlot and applyPalette call the
 * superclass first and then update the group, while onEvent offers an event to the group while
 * visible and falls back to the superclass if the group does not handle it.
 */
public final class BoardPanel extends BattleUnit
{
  public Bitmap bank = GameCache.loadBank(147474);

  public ComponentGroup content;

  private void buildLayout()
  {
    content = ObjectReaders.readComponentGroup(bank, 18);
  }

  public BoardPanel() {
    buildLayout();
    setBodyVisible(false);
  }

  public final void notifyChanged() {
    content.setContainer((SpriteGroup)null);
    super.notifyChanged();
  }

  public final void layoutChildren(ShortText text)
  {
    layoutBody(text);
    short left = getMargin(0);
    short top = (short)(getMargin(2) + getBorderOffset());
    short innerWidth = (short)(width - getMargin(0) - getMargin(1));
    short innerHeight = (short)(height - getBorderOffset() - getMargin(2) - getMargin(3));
    ComponentGroup group = content;
    group.setContainer(this);
    group.setBounds(left, top, innerWidth, innerHeight);
    SpriteGroup sprg = (SpriteGroup)group.childAt(0);
    sprg.setSize(innerWidth, innerHeight);
    SpriteGroup sp = (SpriteGroup)group.childAt(1);
    sp.setPosition((short)((innerWidth - sp.width) / 2), sp.y);
    ScrollLayout.layoutScroll(group, new ShortText(text));
  }

  public final void loadSlot(int slot)
  {
    super.loadSlot(slot);
    ListLayout.colorArrows(content, slot);
  }

  public final void applyPalette(StreamSlot palette)
  {
    super.applyPalette(palette);
    FrameAnimation animation = (FrameAnimation)content.getItem(0);
    animation.setFont(palette);
  }

  public final boolean onEvent(Widget3 source, int command, int value)
  {
    boolean handled = false;
    if (visible) {
      handled = content.onCommand(source, command, value);
    }
    if ((!handled) && (!super.onEvent(source, command, value))) {
      return false;
    }
    return true;
  }
}
