/**
 * Board-to-screen math in 16-bit fixed point. interpolatePoint looks up the board coordinates of
 * two tiles, interpolate blends them by progress, and project applies a fixed transform with a
 * perspective divide and packs the screen x and y into one int through PackedInts.
 */
public final class Interpolator {
    // Transforms (x, y, z) by a fixed 3x4 matrix and projects the result to packed screen coordinates.
    public static int project(int x, int y, int z) {
        // focal scales x; focalAdjusted is the same value passed through passValue and scales y.
        int focal = FixedMath.identity(14614);
        int focalAdjusted = FixedMath.passValue(focal);
        int m00 = FixedMath.identity(-65536);
        int m10 = FixedMath.identity(0);
        int m20 = FixedMath.identity(0);
        int m01 = FixedMath.identity(0);
        int m11 = FixedMath.identity(46361);
        int m21 = FixedMath.identity(-46361);
        int m02 = FixedMath.identity(0);
        int m12 = FixedMath.identity(46320);
        int m22 = FixedMath.identity(46320);
        int m03 = FixedMath.identity(0);
        int m13 = FixedMath.identity(0);
        int m23 = FixedMath.identity(-693460);
        int termX = FixedMath.mulScaled(m00, 16, x);
        int sumX = FixedMath.add(FixedMath.mulScaled(m01, 16, y), termX);
        int viewX = FixedMath.passValue(FixedMath.add(m03, FixedMath.add(FixedMath.mulScaled(m02, 16, z), sumX)));
        int termY = FixedMath.mulScaled(m10, 16, x);
        int sumY = FixedMath.add(FixedMath.mulScaled(m11, 16, y), termY);
        int viewY = FixedMath.passValue(FixedMath.add(m13, FixedMath.add(FixedMath.mulScaled(m12, 16, z), sumY)));
        int termZ = FixedMath.mulScaled(m20, 16, x);
        int sumZ = FixedMath.add(FixedMath.mulScaled(m21, 16, y), termZ);
        int viewZ = FixedMath.passValue(FixedMath.add(m23, FixedMath.add(FixedMath.mulScaled(m22, 16, z), sumZ)));
        // Each view coordinate is divided by depth before scaling, which gives the perspective
        // effect; a viewZ of zero would reach the divide unchanged.
        int projectedX = FixedMath.divScaled(focal, 16, FixedMath.divScaled(viewZ, 16, viewX));
        int projectedY = FixedMath.divScaled(focalAdjusted, 16, FixedMath.divScaled(viewZ, 16, viewY));
        int scaledX = FixedMath.divScaled(FixedMath.identity(131072), 16, projectedX);
        // Shifting left by 16 and then right by 16 around the multiply returns the product to
        // whole screen units before it is narrowed to a short.
        int screenX = FixedMath.shiftRight(16, FixedMath.mulScaled(FixedMath.shiftLeftFixed(328, 16), 16, scaledX));
        int scaledY = FixedMath.divScaled(FixedMath.identity(131072), 16, projectedY);
        return PackedInts.pack((short) screenX, (short) FixedMath.shiftRight(16, FixedMath.mulScaled(FixedMath.shiftLeftFixed(329, 16), 16, scaledY)));
    }

    public static int interpolatePoint(TileCodec tileCodec, short from, short to, int progress, int height) {
        MathGuard.check();
        MathGuard.check();
        // Row and column are unpacked from the encoded tile value and turned into board
        // coordinates by the curve tables, first for the source tile and then for the destination.
        int row = TileCodec.getRow(from);
        int column = TileCodec.getColumn(from);
        int fromX = CurveTables.boardX(row, column);
        int fromY = CurveTables.boardY(row, column);
        MathGuard.check();
        MathGuard.check();
        int toRow = TileCodec.getRow(to);
        int toColumn = TileCodec.getColumn(to);
        return interpolate(fromX, fromY, CurveTables.boardX(toRow, toColumn), CurveTables.boardY(toRow, toColumn), progress, height);
    }

    private static int interpolate(int x0, int y0, int x1, int y1, int progress, int height) {
        // one is 1 in 16.16 form; progress is on the same scale and is used as the blend weight
        // for both x and y.
        int one = FixedMath.passValue(FixedMath.shiftLeftFixed(1, 16));
        int startX = FixedMath.mulScaled(x0, 16, FixedMath.subtract(progress, one));
        int x = FixedMath.passValue(FixedMath.add(FixedMath.mulScaled(x1, 16, progress), startX));
        int startY = FixedMath.mulScaled(y0, 16, FixedMath.subtract(progress, one));
        // height is passed as the z coordinate of the projected point.
        return project(x, FixedMath.passValue(FixedMath.add(FixedMath.mulScaled(y1, 16, progress), startY)), height);
    }

    public static int getDefaultValue() {
        return FixedMath.identity(3604);
    }
}
