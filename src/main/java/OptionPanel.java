public final class OptionPanel extends TableScreen {

  public OptionPanel(int which, int timeout) {
    super(which, timeout);
  }

  private void setSlotValue(int slotIndex, int slotValue) {
    ObjectReaders.readEg(this.bank, slotIndex).frame = (short) (byte) slotValue;
  }

  public final void attach() {
    int first = 0;
    int second = 0;
    if (Session.getCurrent().finished) {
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
