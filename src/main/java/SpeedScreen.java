public final class SpeedScreen extends BaseScreen {
    public final int getMode() {
        super.getMode();
        StageGame.current().fastMode = true;
        return 1;
    }
}
