public final class BoardPanel extends BattleUnit
{
  public Bitmap background = GameCache.loadBank(147474);

  public ComponentGroup layout2;

  private void buildLayout()
  {
    layout2 = ObjectReaders.readComponentGroup(background, 18);
  }

  public BoardPanel() {
    buildLayout();
    setFlipped(false);
  }

  public final void notifyChanged() {
    layout2.setContainer((SpriteGroup)null);
    super.notifyChanged();
  }

  public final void layoutChildren(ShortText text)
  {
    layoutSprite(text);
    short id = getMargin(0);
    short itemID = (short)(getMargin(2) + getBorderOffset());
    short battleCount = (short)(width - getMargin(0) - getMargin(1));
    short spriteID = (short)(height - getBorderOffset() - getMargin(2) - getMargin(3));
    ComponentGroup group = layout2;
    group.setContainer(this);
    group.setBounds(id, itemID, battleCount, spriteID);
    SpriteGroup sprg = (SpriteGroup)group.childAt(0);
    sprg.setSize(battleCount, spriteID);
    SpriteGroup sp = (SpriteGroup)group.childAt(1);
    sp.setPosition((short)((battleCount - sp.width) / 2), sp.y);
    ScrollLayout.layoutScroll(group, new ShortText(text));
  }

  public final void loadSlot(int slot)
  {
    super.loadSlot(slot);
    ListLayout.layoutRow(layout2, slot);
  }

  public final void applyPalette(StreamSlot palette)
  {
    super.applyPalette(palette);
    FrameAnimation animation = (FrameAnimation)layout2.getItem(0);
    animation.setTileset(palette);
  }

  public final boolean onEvent(Widget3 source, int gameID, int itemID)
  {
    boolean handled = false;
    if (visible) {
      handled = layout2.onCommand(source, gameID, itemID);
    }
    if ((!handled) && (!super.onEvent(source, gameID, itemID))) {
      return false;
    }
    return true;
  }
}
