public final class OptionPanel extends TableScreen {

  public OptionPanel(int id, int handle) {
    super(id, handle);
  }

  private void setSlotValue(int slotIndex, int slotValue) {
    ObjectReaders.readSwitchBox(this.dataBlock, slotIndex).frame = (short) (byte) slotValue;
  }

  public final void attach() {
    int first = 0;
    int second = 0;
    if (TurnState2.getCurrent().finished) {
      first = -20;
      second = -21;
    }

    if (first != 0) {
      this.setSlotValue(4, first);
    }

    if (second != 0) {
      this.setSlotValue(5, second);
    }

    super.attach();
  }
}
