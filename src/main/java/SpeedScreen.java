/**
 * On entering, turns on fast mode for the current StageGame and returns 1.
 */
public final class SpeedScreen extends BaseScreen {
    public final int enter() {
        super.enter();
        StageGame.current().fastMode = true;
        return 1;
    }
}
