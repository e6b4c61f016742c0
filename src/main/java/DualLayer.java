// The game screen's pair of soft-key buttons (0 = left, 1 = right); a command of 0 hides a button.
public final class DualLayer {
    public SwitchControl[] layers;

    public DualLayer(SwitchControl left, SwitchControl right) {
        this.layers = new SwitchControl[] {left, right};
    }

    public final void setState(int index, int command) {
        this.layers[index].setMode(command);
    }
}
