// The board camera of a GameScene: frames board cells in the free part of the scene and scrolls its views there.
public final class Renderer extends MovingBody {
    public GameScene scene;
    public int center;

    public final void setup(GameScene scene, short x, short y, short width, short height, short x0, short y0, short x1, short y1, short x2, short y2, short x3, short y3, short homeX, short homeY) {
        this.scene = scene;
        initBody(x, y, width, height, x0, y0, x1, y1, x2, y2, x3, y3, homeX, homeY);
    }

    // the centre the views were last scrolled to
    public final int getShownCenter() {
        return center;
    }

    public final void onArrive() {
        center = PackedInts.pack(getCenterX(), getCenterY());
        scene.centerChildren();
    }

    public final void clear() {
        scene = null;
    }

    // starts a new framing with the cell's rectangle
    private void frame(short cell, BaseView view) {
        int pos = view.getCellOrigin(cell);
        int size = view.getCellSize(cell);
        resetState(PackedInts.high16(pos), PackedInts.low16(pos), PackedInts.high16(size), PackedInts.low16(size));
    }

    // widens the framing to the cell's rectangle, up to the free area
    private void track(short cell, BaseView view) {
        int pos = view.getCellOrigin(cell);
        int size = view.getCellSize(cell);
        trackTarget(PackedInts.high16(pos), PackedInts.low16(pos), PackedInts.high16(size), PackedInts.low16(size));
    }

    // adds the cell to the framing only if all still fits
    private void include(short cell, BaseView view) {
        track(cell, view);
        settle();
    }

    // all players, the current one first
    public final void frameAll(TurnState st, BaseView view) {
        frame(st.currentEntry().current, view);
        for (int i = st.capacity - 1; i >= 0; i--) {
            include(st.entryAt(i).current, view);
        }
        stepPhysics();
    }

    public final void frameCurrent(TurnState st, BaseView view) {
        frame(st.currentEntry().current, view);
        stepPhysics();
    }

    // widens the last framing to the cell
    public final void widenTo(short cell, TurnState st, BaseView view) {
        track(cell, view);
        stepPhysics();
    }

    // the chosen destination (the panel's marker) and, if it fits, the current player
    public final void frameMarker(TurnState st, SlotPanel panel, BaseView view) {
        PlacedItem mark = panel.marker;
        resetState(mark.x, mark.y, mark.width, mark.height);
        include(st.currentEntry().current, view);
        stepPhysics();
    }
}
