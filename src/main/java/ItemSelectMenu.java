/**
 * Language picker. Each card's command, from -100 to -105, maps to a language code. refreshContent
 * selects the card for the stored language, lays out the grid and columns, picks the right key
 * command by scene and shows that language's key labels. Selecting a card only changes the labels.
 * A language key press stores the choice or forwards a change or confirm key to the parent.
 */
public final class ItemSelectMenu extends ListLayout {
  public final void refreshContent() {
    savedIndex = indexOfLanguage(SettingsStore.getLanguage());
    GridLayout.layoutGrid(itemList, 0, savedIndex);
    if (sceneId == 15) {
      rightSoftKey.setCommand(-79);
    } else {
      rightSoftKey.setCommand(-78);
    }
    showLanguage(languageFor(itemList.getItem2(itemList.selectedIndex).command));
    ListLayout.layoutColumns(itemList);
    super.refreshContent();
  }

  public ItemSelectMenu(int screenId, int layoutId) {
    super(screenId, layoutId, Categories.randomIndex(), true);
  }

  private static int languageFor(int command) {
    // Any command not listed yields 1. For example, -104 and non-language commands both map to 1.
    switch (command) {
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

  private int indexOfLanguage(int language) {
    int count = TierTable.languageCount();

    for(int i = 0; i < count; ++i) {
      if (language == languageFor(itemList.getItem2(i).command)) {
        return i;
      }
    }

    // When no card matches the language, the first card is used.
    return 0;
  }

  private void showLanguage(int language) {
    // Each language has three texts from id 4: the left label at 4 + 3i, then the right label at
    // +1, or at +2 in scene 8. For example, index 2 uses 10 and then 11, or 12 in scene 8.
    int textId = 4 + this.indexOfLanguage(language) * 3;
    ShortText text = ObjectReaders.readText(dataBlock, textId);
    leftSoftKey.setText(text);
    ++textId;
    if (sceneId == 8) {
      ++textId;
    }

    text = ObjectReaders.readText(dataBlock, textId);
    rightSoftKey.setText(text);
  }

  public final boolean onCommand(Widget3 source, int command, int value) {
    boolean handled = super.onCommand(source, command, value);
    if (!handled && command == -128 && source instanceof SwitchBox && value == 1) {
      this.showLanguage(languageFor(((SwitchBox)source).command));
      handled = true;
    }

    return handled;
  }

  public final boolean isKeyDown(int key) {
    boolean handled = super.isKeyDown(key);
    // Only unhandled keys from -105 to -100 count as language choices.
    if (!handled && key <= -100 && key >= -105) {
      SettingsStore settings = GameContext2.getSettingsStore();
      short language = (short)languageFor(key);
      // Scene 8 stores the language as both current and chosen and confirms with -92.
      if (sceneId == 8) {
        SettingsStore.setLanguage(language);
        SettingsStore.setLanguageChoice(language);
        return super.isKeyDown(-92);
      }

      // A different language sends -122 and stores it as pending. The same language just confirms
      // with -92.
      if (SettingsStore.getLanguage() != language) {
        handled = super.isKeyDown(-122);
        settings.pendingLanguage = language;
      } else {
        handled = super.isKeyDown(-92);
      }
    }

    return handled;
  }
}
