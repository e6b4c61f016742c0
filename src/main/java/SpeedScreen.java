public final class SpeedScreen extends BaseScreen {
    public final int execute() {
        super.execute();
        StageGame.current().fastMode = true;
        return 1;
    }
}
