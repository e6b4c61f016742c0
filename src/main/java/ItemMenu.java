public final class ItemMenu extends IntArrayBuffer { 
  
  public final void activate(int key2) {
    // Make sure the selection is within range
    if (key2 < TierTable.tierCount()) {
      SettingsStore.setLevel(GameContext2.getRecords().tierAt(key2));

      GameContext2.getInput().dispatch(-88);
    } 
  }


  public final void deactivate() {
  }

}
