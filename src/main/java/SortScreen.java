// Game state 3 (mode 0): start of a roll after the turn dialog; nothing to wait for, it hands over to the die states.
public final class SortScreen extends BaseScreen {
    public final int enter() {
        super.enter();
        return 1;
    }
}
