public final class StateFactory {
    public static CanvasScreen createForState() {
        TurnState st = TurnState.create();
        CanvasScreen screen = null;
        if(st.isSingle()) {
            screen = new GameMenu();
        } else if(st.isRemote()) {
            screen = new StateRouter();
        }
        return screen;
    }
}
