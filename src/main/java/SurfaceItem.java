// Slot panel item whose positions come from Interpolator over a TileCodec.
public final class SurfaceItem extends SlotPanel {
    public TileCodec surface;

    public final void paint(Sprite sprite) {
        super.paint(sprite);
    }

    public final void refresh() {
        super.refresh();
    }

    public final int positionBetween(short from, short to, int progress, int lift) {
        // Positions are computed over the surface passed to the constructor, so it must be set
        // before use.
        return Interpolator.interpolatePoint(surface, from, to, progress, lift);
    }

    public final void release() {
        super.release();
    }

    public final int getHeight() {
        // The height is a constant 1, while the length comes from the Interpolator default.
        return 1;
    }

    public final int getLength() {
        return Interpolator.getDefaultValue();
    }

    public SurfaceItem(TileCodec surface) {
        this.surface = surface;
    }

}
