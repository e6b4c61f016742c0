// The game screen's pair of soft-key buttons (0 = left, 1 = right); a command of 0 hides a button.
public final class DualLayer {
    public SwitchControl[] softKeys;

    public DualLayer(SwitchControl left, SwitchControl right) {
        this.softKeys = new SwitchControl[] {left, right};
    }

    public final void setCommand(int index, int command) {
        this.softKeys[index].setCommand(command);
    }
}
