public final class ItemMenu extends IntArrayBuffer { 
  
  public final void activate(int index) {
    // Make sure the selection is within range
    if (index < TierTable.tierCount()) {
      SettingsStore.setLanguage(GameContext2.getLanguages().tierAt(index));

      GameContext2.getInputHandler().dispatch(-88);
    } 
  }


  public final void deactivate() {
  }

}
