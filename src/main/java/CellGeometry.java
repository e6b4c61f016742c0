// Geometry of the stage board (PairedSwitch nodes at board pixels x, y) as drawn by PairedView and ScoreScreen2.
public final class CellGeometry {
    // packed (width, height) of a cell: ends (link count 0/1) 15, junctions (3) 13, path cells 11
    public static int cellSize(int linkCount) {
        short side = (short) (linkCount == 0 || linkCount == 1 ? 15 : (PhaseUtil.isPhaseThree(linkCount) ? 13 : 11));
        return PackedInts.pack(side, side);
    }

    public static int cellCenter(int x, int y, int linkCount) {
        return PackedInts.pack((short) x, (short) y);
    }

    public static int cellTopLeft(int x, int y, int linkCount) {
        int size = cellSize(linkCount);
        return PackedInts.pack((short) (x - PackedInts.high16(size) / 2), (short) (y - PackedInts.low16(size) / 2));
    }

    // the camera stays inside the rectangle given by the board's pads, corners in clockwise order
    public static int topLeftCorner(PairedSwitch board) {
        return PackedInts.pack((short) board.getPadLeft(), (short) board.getPadTop());
    }

    public static int topRightCorner(PairedSwitch board) {
        return PackedInts.pack((short) board.getPadRight(), (short) board.getPadTop());
    }

    public static int bottomRightCorner(PairedSwitch board) {
        return PackedInts.pack((short) board.getPadRight(), (short) board.getPadBottom());
    }

    public static int bottomLeftCorner(PairedSwitch board) {
        return PackedInts.pack((short) board.getPadLeft(), (short) board.getPadBottom());
    }

    // board coordinates of the clip area, widened by half the largest cell
    public static int visibleLeft(Sprite canvas) {
        return canvas.getLocalX() - 8;
    }

    public static int visibleRight(Sprite canvas) {
        return canvas.getLocalX() + canvas.getWidth() + 8;
    }

    public static int visibleTop(Sprite canvas) {
        return canvas.getLocalY() - 8;
    }

    public static int visibleBottom(Sprite canvas) {
        return canvas.getLocalY() + canvas.getHeight() + 8;
    }

    // lift (16.16) of a token in screen pixels is 8 * lift / originConstant(), as SlotPanel.lookupValue for ScoreScreen2
    public static int originConstant() {
        return FixedMath.identity(32768);
    }

    // token position between the centres of nodes from and to at progress t (16.16), raised by lift
    public static int tokenPosition(PairedSwitch board, short from, short to, int t, int lift) {
        int fromCenter = cellCenter(board.getNodeX(from), board.getNodeY(from), board.linkCount(from));
        int toCenter = cellCenter(board.getNodeX(to), board.getNodeY(to), board.linkCount(to));
        int x = PackedInts.high16(fromCenter) + FixedMath.mulScaled(t, 16, PackedInts.high16(toCenter) - PackedInts.high16(fromCenter));
        int y = PackedInts.low16(fromCenter) + FixedMath.mulScaled(t, 16, PackedInts.low16(toCenter) - PackedInts.low16(fromCenter));
        return PackedInts.pack((short) x, (short) (y - 8 * lift / originConstant()));
    }
}
