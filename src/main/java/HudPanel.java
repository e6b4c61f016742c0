/**
 * Level select list. refreshContent builds one enabled or disabled card per reachable level from a
 * template. It starts the selection after the last cleared level and fills a clipped ticker strip
 * with that level's best score and rank thresholds. Key -15 redraws the strip and icon for the
 * newly selected card. Key -84 writes the chosen level into the current turn state. lastIndex
 * guards updateDisplay so the text is rebuilt only when the index changes. release undoes the card
 * copies, the ticker and the strip in the reverse of the setup order.
 */
public final class HudPanel extends ListLayout {
  public TileGrid hud;
  public TickScroller ticker;
  /**
   * A value of -1 means nothing is shown yet, so the next updateDisplay always rebuilds.
   * refreshContent resets it for that reason.
   */
  public int lastIndex = -1;

  public HudPanel(int screenId, int layoutId) {
    super(screenId, layoutId, Categories.mixHash(-35), true);
    ticker = new TickScroller();
    hud = new TileGrid();
  }

  /**
   * Text 12 gets placeholder 0 filled with text 13 plus the best score, which stays empty when
   * getBestScore returns -1. Placeholders 1 to 3 get the thresholds for ranks 0 to 2 at the level
   * looked up for the index.
   */
  private void updateDisplay(int index) {
    Statistics progress = GameState.getInstance().progress;
    Bitmap resources = dataBlock;
    if (index != lastIndex) {
      lastIndex = index;
      ShortText text = new ShortText(ObjectReaders.readText(resources, 12));
      ShortText slotText = new ShortText();
      int slot = progress.getBestScore(index);
      if (slot != -1) {
        slotText.append(ObjectReaders.readText(resources, 13));
        SpellUtil.fillPlaceholder(slotText, 0, new ShortText(slot));
      }

      SpellUtil.fillPlaceholder(text, 0, slotText);
      int level = CacheLookup.lookup(index);

      for(int rank = 0; rank < 3; ++rank) {
        int score = ResultMenu.rankForScore(rank, level);
        SpellUtil.fillPlaceholder(text, IntUtil.identity(1 + rank), new ShortText(score));
      }

      FrameAnimation animation = ObjectReaders.readFrameAnimation(resources, 11);
      animation.setBuffer(text);
      // The animation is sized to its first line before centring, so centerView works on the
      // visible width.
      animation.setSize(animation.firstLineWidth(), animation.height);
      GameUtil.centerView(animation);
      ticker.attach(hud);
      this.refreshSlotIcon(index);
    }

  }

  private ImageItem getPreview() {
    return ObjectReaders.readImageItem(dataBlock, 4);
  }

  private void refreshSlotIcon(int index) {
    int level = CacheLookup.lookup(index);
    // Rank icons start at sprite 5. For example, rank 2 selects sprite 7.
    int iconId = 5 + ResultMenu.rankOf(GameState.getInstance().progress.getBestScore(index), level);
    SpriteData icon = ObjectReaders.readSpriteData(dataBlock, iconId);
    getPreview().setImage(icon);
  }

  public final void release() {
    Bitmap resources = dataBlock;
    TileGrid grid = hud;
    if (resources != null) {
      SelectorGroup cards = ObjectReaders.readSelectorGroup(resources, 3);

      // Card copies are disposed from last to first, and count is then zeroed so the list holds no
      // stale entries.
      for(int i = cards.getCount() - 1; i >= 0; --i) {
        GameUtil.disposeTree(cards.getItem2(i));
      }

      cards.count = 0;
      ticker.attach(null);
      GameUtil.clearChildren(grid, ObjectReaders.readSpriteGroup(resources, 10));
    }

    // The grid is detached and refreshed even when dataBlock is null.
    grid.setContainer((SpriteGroup)null);
    grid.refresh();
    super.release();
  }

  public final boolean isKeyDown(int key) {
    TurnState2 turnState = TurnState2.getCurrent();
    // The selected card index becomes the turn and its looked-up level becomes the roll. Only a
    // non-multiplayer game resets the defaults.
    if (key == -84) {
      byte selected = (byte)ObjectReaders.readSelectorGroup(dataBlock, 3).selectedIndex;
      int level = CacheLookup.lookup(selected);
      turnState.turn = selected;
      turnState.roll = level;
      if (!turnState.multiplayer) {
        turnState.initDefaults();
      }
    }

    if (key == -15) {
      int selected = ObjectReaders.readSelectorGroup(dataBlock, 3).selectedIndex;
      // A negative selectedIndex, meaning no selection, skips the redraw.
      if (selected >= 0) {
        this.updateDisplay(selected);
      }
    }

    return super.isKeyDown(key);
  }

  public final boolean onCommand(Widget3 source, int command, int value) {
    // A SwitchBox sending command -127 with value 0 is consumed here, and everything else goes to
    // the parent.
    return source instanceof SwitchBox && command == -127 && value == 0 ? true : super.onCommand(source, command, value);
  }

  public final void refreshContent() {
    lastIndex = -1;
    SelectorGroup cards = itemList;
    GameState state = GameState.getInstance();
    // This gives two more than the highest cleared level, capped at 25. For example, highest
    // cleared 3 gives 5 cards.
    int count = 2 + state.progress.getHighestCleared();
    if (count > 25) {
      count = 25;
    }

    cards.setCapacity(count);
    SwitchBox template = ObjectReaders.readSwitchBox(dataBlock, 9);
    ShortText label = ObjectReaders.readText(dataBlock, 14);

    for(int i = 0; i < count; ++i) {
      SwitchBox card = (SwitchBox)GameUtil.deepCopy(template);
      FrameAnimation caption = (FrameAnimation)card.childAt(0);
      ShortText text = new ShortText(label);
      SpellUtil.fillPlaceholder(text, 0, new ShortText(i + 1));
      caption.setBuffer(text);
      boolean unlocked = state.isUnlocked(i);
      card.setEnabled(unlocked);
      if (unlocked) {
        savedIndex = i;
      }

      GameUtil.insertCard(cards, card, i);
    }

    // The start card is the one after the last cleared level, passed through wrapIndex with bounds
    // 0 and 24. It is then handed to layoutCard with key -15.
    savedIndex = GameUtil.wrapIndex(1 + GameState.getInstance().progress.getLastCleared(), 0, 24);
    CardLayout.layoutCard(cards, savedIndex, (byte)-15);
    this.attachTo(this.getPreview());
    ticker.configure(0, 1, 64, 1000, 21);
    TileGrid grid = hud;
    // The strip is a clipped 113x13 grid that replaces the children of sprite group 10 and scrolls
    // under the ticker.
    grid.setFlags(false, false, (short)21, (short)0);
    grid.clipped = true;
    grid.setSize((short)113, (short)13);
    SpriteGroup group = ObjectReaders.readSpriteGroup(dataBlock, 10);
    GameUtil.clearChildren(group, grid);
    grid.setContainer(group);
    // lastIndex was reset above, so this always rebuilds the text for the current selection.
    this.updateDisplay(cards.selectedIndex);
    super.refreshContent();
  }

  public final short getFrameHeight() {
    return 108;
  }
}
