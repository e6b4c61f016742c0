public final class ItemSelectMenu extends ListLayout {
  public final void refreshContent() {
    selectedIndex = findSlotIndex(SettingsStore.getLevel());
    GridLayout.layoutGrid(selector, 0, selectedIndex);
    if (menuId == 15) {
      textView.setIconIndex(-79);
    } else {
      textView.setIconIndex(-78);
    }
    selectSlot(mapSlot(selector.getItem2(selector.selectedIndex).frame));
    ListLayout.layoutColumns(selector);
    super.refreshContent();
  }

  public ItemSelectMenu(int screenId, int layoutId) {
    super(screenId, layoutId, Categories.randomIndex(), true);
  }

  private static int mapSlot(int key) {
    switch (key) {
      case -105:
        return 12;
      case -103:
        return 19;
      case -102:
        return 9;
      case -101:
        return 14;
      case -100:
        return 11;
      default:
        return 1;
    }
  }

  private int findSlotIndex(int slot) {
    int count = TierTable.tierCount();

    for(int i = 0; i < count; ++i) {
      if (slot == mapSlot(selector.getItem2(i).frame)) {
        return i;
      }
    }

    return 0;
  }

  private void selectSlot(int slot) {
    int textId = 4 + this.findSlotIndex(slot) * 3;
    ShortText text = ObjectReaders.readText(bitmap, textId);
    captionView.setText(text);
    ++textId;
    if (menuId == 8) {
      ++textId;
    }

    text = ObjectReaders.readText(bitmap, textId);
    textView.setText(text);
  }

  public final boolean onCommand(Widget3 source, int command, int value) {
    boolean handled = super.onCommand(source, command, value);
    if (!handled && command == -128 && source instanceof SwitchBox && value == 1) {
      this.selectSlot(mapSlot(((SwitchBox)source).frame));
      handled = true;
    }

    return handled;
  }

  public final boolean isKeyDown(int key) {
    boolean handled = super.isKeyDown(key);
    if (!handled && key <= -100 && key >= -105) {
      SettingsStore settings = GameContext2.getLoader();
      short level = (short)mapSlot(key);
      if (menuId == 8) {
        SettingsStore.setLevel(level);
        SettingsStore.setOffset(level);
        return super.isKeyDown(-92);
      }

      if (SettingsStore.getLevel() != level) {
        handled = super.isKeyDown(-122);
        settings.level = level;
      } else {
        handled = super.isKeyDown(-92);
      }
    }

    return handled;
  }
}
