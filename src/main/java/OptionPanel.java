/**
 * Table screen that, in a multiplayer game, sets the commands of items 4 and 5 to -20 and -21
 * before the normal attach. Otherwise both items keep their loaded commands.
 */
public final class OptionPanel extends TableScreen {

  public OptionPanel(int id, int handle) {
    super(id, handle);
  }

  private void setCardCommand(int item, int command) {
    ObjectReaders.readSwitchBox(this.dataBlock, item).command = (short) (byte) command;
  }

  public final void attach() {
    int menuCommand = 0;
    int exitCommand = 0;
    if (TurnState2.getCurrent().multiplayer) {
      menuCommand = -20;
      exitCommand = -21;
    }

    if (menuCommand != 0) {
      this.setCardCommand(4, menuCommand);
    }

    if (exitCommand != 0) {
      this.setCardCommand(5, exitCommand);
    }

    super.attach();
  }
}
