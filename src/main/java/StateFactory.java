public final class StateFactory {
    public static CanvasScreen createForState() {
        TurnState turn = TurnState.create();
        CanvasScreen screen = null;
        if(turn.isSingle()) {
            screen = new GameMenu();
        } else if(turn.isRemote()) {
            screen = new StateRouter();
        }
        return screen;
    }
}
