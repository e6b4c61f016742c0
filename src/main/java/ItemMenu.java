public final class ItemMenu extends IntArrayBuffer { 
  
  public final void activate(int index) {
    // Make sure the selection is within range
    if (index < TierTable.tierCount()) {
      SettingsStore.setLevel(GameContext2.getRecords().tierAt(index));

      GameContext2.getInput().dispatch(-88);
    } 
  }


  public final void deactivate() {
  }

}
