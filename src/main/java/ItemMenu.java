public final class ItemMenu extends IntArrayBuffer { 
  
  public final void activate(int index) {
    // Make sure the selection is within range
    if (index < TierTable.languageCount()) {
      SettingsStore.setLanguage(GameContext2.getLanguages().languageAt(index));

      GameContext2.getInputHandler().dispatch(-88);
    } 
  }


  public final void deactivate() {
  }

}
