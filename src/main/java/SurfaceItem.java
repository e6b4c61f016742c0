// Slot panel item whose values come from SurfaceMath over a TileCodec.
public final class SurfaceItem extends SlotPanel {
    public TileCodec surface;

    public final void paint(Sprite sprite) {
        super.paint(sprite);
    }

    public final void refresh() {
        super.refresh();
    }

    public final int computeValue(short x1, short y1, int az, int el) {
        return Interpolator.interpolatePoint(surface, x1, y1, az, el);
    }

    public final void release() {
        super.release();
    }

    public final int getHeight() {
        return 1;
    }

    public final int getLength() {
        return Interpolator.getDefaultValue();
    }

    public SurfaceItem(TileCodec surface) {
        this.surface = surface;
    }

}
