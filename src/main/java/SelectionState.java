/**
 * Turn state for the basic level, whose checks depend on whether the square is the hub, taken as
 * the default key, and whether the player holds all wedges.
 */
public final class SelectionState extends TurnState {

    public SelectionState() {
        super(0);
    }

    @Override
    public final boolean isOver() {
        Player2 entry = this.currentEntry();
        boolean atHub = AbstractWidget.defaultKey() == entry.current;
        boolean exhausted = entry.hasAllWedges();
        boolean completed = this.wedgeWon && entry.isComplete();
        // The game is over when it is ready and the current player is at the hub holding all
        // wedges, unless a wedge was won and the player is complete.
        return this.isReady() && atHub && exhausted && !completed;
    }

    @Override
    public final boolean canAct(short square) {
        Player2 entry = this.currentEntry();
        boolean atHub = AbstractWidget.defaultKey() == square;
        boolean exhausted = entry.hasAllWedges();
        // At the hub, a player holding all wedges may act, while one missing wedges may respond
        // instead, as shown below.
        return atHub && exhausted;
    }

    @Override
    public final boolean isWon() {
        // This level never reports a win.
        return false;
    }

    public final int getSquareType() {
        return TileCodec.getType(currentEntry().current);
    }

    public static SelectionState getInstance() {
        return LevelManager.getBasicLevel();
    }

    @Override
    public final boolean canRespond(short square) {
        Player2 entry = this.currentEntry();
        boolean atHub = AbstractWidget.defaultKey() == square;
        boolean exhausted = entry.hasAllWedges();
        return atHub && !exhausted;
    }
}
