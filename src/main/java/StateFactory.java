/**
 * Returns a GameMenu for a classic turn state and a StateRouter for a stage one; since isClassic
 * negates isStage, null is never returned.
 */
public final class StateFactory {
    public static CanvasScreen createForState() {
        TurnState turn = TurnState.create();
        CanvasScreen screen = null;
        if(turn.isClassic()) {
            screen = new GameMenu();
        } else if(turn.isStage()) {
            screen = new StateRouter();
        }
        return screen;
    }
}
