/**
 * Moves a shared body, normally 128 by 147, inside a four-cornered region; every field is static,
 * so all instances share one position. pos and size hold the current state and the next fields a
 * pending one, which saveCurrent, restoreCurrent and settle copy between. stepPhysics adopts the
 * pending state and rebases it on the area and alignment. It then pulls the body back inside the
 * corners and calls onArrive when the shown center drifts 3 or more from centerX and centerY.
 */
public abstract class MovingBody {
    public static int alignX;
    public static int alignY;
    public static short areaWidth;
    public static short areaHeight;
    public static short areaX;
    public static short areaY;
    public static short posX;
    public static short posY;
    public static short sizeX;
    public static short sizeY;
    public static short nextPosX;
    public static short nextPosY;
    public static short nextSizeX;
    public static short nextSizeY;
    /**
     * Four corners stored as x, y pairs; corner i sits at indices 2i and 2i+1.
     */
    public static short[] offsets = new short[8];

    public abstract int getShownCenter();

    public static boolean segmentsIntersect(int ax, int ay, int bx, int by, int cx, int cy, int dx, int dy) {
        return GameUtil.sameSign(-(dx - ax), -(cy - by)) && GameUtil.sameSign(-(dy - ay), cx - bx);
    }

    // Projects (px, py) onto the line through a and b; the result is a packed point.
    public static int projectPoint(int ax, int ay, int bx, int by, int px, int py) {
        long abx = bx - ax;
        long aby = by - ay;
        long dot = abx * (px - ax) + aby * (py - ay);
        long lenSq = abx * abx + aby * aby;
        // Dividing dot and lenSq by their common divisor keeps their ratio while shrinking the
        // factors of the next products. Example: a (0,0), b (10,0) and p (4,7) give dot 40 and
        // lenSq 100, reduced to 2 and 5. The result is then (0 + 2*10/5, 0) = (4, 0).
        long gcd = GameUtil.gcd(dot, lenSq);
        dot /= gcd;
        lenSq /= gcd;
        return PackedInts.pack((short) (ax + (int) (dot * abx / lenSq)), (short) (ay + (int) (dot * aby / lenSq)));
    }

    public static short getOffsetX(int index) {
        return offsets[index * 2];
    }

    public static short getOffsetY(int index) {
        return offsets[index * 2 + 1];
    }

    public static short centerX() {
        return (short) (posX + 64);
    }

    public static short centerY() {
        return (short) (posY + 73);
    }

    public static void saveCurrent() {
        posX = nextPosX;
        posY = nextPosY;
        sizeX = nextSizeX;
        sizeY = nextSizeY;
    }

    public static void restoreCurrent() {
        nextPosX = posX;
        nextPosY = posY;
        nextSizeX = sizeX;
        nextSizeY = sizeY;
    }

    public static void applyGravity() {
        // Subtracts the area origin plus the alignment share of the spare room. Area width 240,
        // size 128 and alignX 50 give (112*50)/100 = 56.
        posX = (short) (posX - areaX - (((areaWidth - sizeX) * alignX) / 100));
        posY = (short) (posY - areaY - (((areaHeight - sizeY) * alignY) / 100));
        sizeX = 128;
        sizeY = 147;
    }

    public static int computeSpan(short start, short size, short delta, short deltaSize, int maxSize) {
        // The span is the union of both ranges, capped at maxSize from the end that belongs to
        // start. Start 10 size 20, delta 50 size 30 and max 60 give lo 10 and hi 80. hi is then
        // cut to 70, packed as (10, 60).
        int lo = RandomUtil.min(start, delta);
        int hi = RandomUtil.max(start + size, delta + deltaSize);
        if (hi - lo > maxSize) {
            if (lo == start) {
                hi = lo + maxSize;
            } else {
                lo = hi - maxSize;
            }
        }
        return PackedInts.pack((short) lo, (short) (hi - lo));
    }

    public final void resetState(short x, short y, short width, short height) {
        posX = x;
        posY = y;
        sizeX = width;
        sizeY = height;
        restoreCurrent();
    }

    public final void initBody(short areaX, short areaY, short areaWidth, short areaHeight, short x0, short y0, short x1, short y1, short x2, short y2, short x3, short y3, int homeX, int homeY) {
        setArea(areaX, areaY, areaWidth, areaHeight);
        short[] off = offsets;
        off[0] = x0;
        off[1] = y0;
        off[2] = x1;
        off[3] = y1;
        off[4] = x2;
        off[5] = y2;
        off[6] = x3;
        off[7] = y3;
        // Places the body so its center, 64 and 73 in from the corner, lands on homeX, homeY.
        posX = (short) (homeX - 64);
        posY = (short) (homeY - 73);
        sizeX = 128;
        sizeY = 147;
        setAlign(50, 50);
        onArrive();
    }

    public final void stepPhysics() {
        saveCurrent();
        applyGravity();
        clampPos();
        checkStop();
    }

    public final void trackTarget(short tx, short ty, short tw, short th) {
        // Widens the pending rectangle on each axis to include the target, never beyond the area
        // size.
        int xSpan = computeSpan(nextPosX, nextSizeX, tx, tw, areaWidth);
        int ySpan = computeSpan(nextPosY, nextSizeY, ty, th, areaHeight);
        nextPosX = PackedInts.high16(xSpan);
        nextPosY = PackedInts.high16(ySpan);
        nextSizeX = PackedInts.low16(xSpan);
        nextSizeY = PackedInts.low16(ySpan);
    }

    public final void settle() {
        // Each axis is adopted only when its pending size is below the area size. restoreCurrent
        // then overwrites any rejected pending values.
        if (nextSizeX < areaWidth) {
            posX = nextPosX;
            sizeX = nextSizeX;
        }
        if (nextSizeY < areaHeight) {
            posY = nextPosY;
            sizeY = nextSizeY;
        }
        restoreCurrent();
    }

    public void onReset() {
    }

    public final void reset() {
        onReset();
    }

    public void onArrive() {
    }

    public static void setAlign(int percentX, int percentY) {
        alignX = percentX;
        alignY = percentY;
    }

    public static void setArea(short x, short y, short width, short height) {
        areaX = x;
        areaY = y;
        areaWidth = width;
        areaHeight = height;
    }

    public final void move(int dx, int dy) {
        posX = (short) (posX + dx);
        posY = (short) (posY + dy);
        clampPos();
        checkSettled();
    }

    public final short getCenterX() {
        return centerX();
    }

    public final short getCenterY() {
        return centerY();
    }

    public final boolean isWithinRange(int x, int y, int range) {
        short px = posX;
        short py = posY;
        int xy = clampPoint((short) (px + x), (short) (py + y));
        short bx = PackedInts.high16(xy);
        int dy = PackedInts.low16(xy) - py;
        int dx = bx - px;
        // Squared distances avoid a root: a clamped offset of (3, 4) with range 5 gives 25 >= 25,
        // true.
        return dy * dy + dx * dx >= range * range;
    }

    public static boolean isFrozen() {
        return false;
    }

    public final void clampPos() {
        int xy = clampPoint(posX, posY);
        posX = PackedInts.high16(xy);
        posY = PackedInts.low16(xy);
    }

    // Pulls the point back inside the quadrilateral described by the offsets.
    public final int clampPoint(short x, short y) {
        short ax = getOffsetX(3);
        short ay = getOffsetY(3);
        // Edges run from corner 3 to 0, then 0 to 1, 1 to 2 and 2 to 3. Each later edge tests the
        // point as moved by the earlier ones.
        for (int index = 0; index < 4; ++index) {
            short bx = getOffsetX(index);
            short by = getOffsetY(index);
            int proj = projectPoint(ax, ay, bx, by, x, y);
            short px = PackedInts.high16(proj);
            short py = PackedInts.low16(proj);
            // Here a is the point, b and c are the edge ends and d is the projection. The test
            // pairs the signs of the point-to-projection offset with the edge direction, and when
            // they fail, the point moves onto the projection.
            if (!segmentsIntersect(x, y, ax, ay, bx, by, px, py)) {
                x = px;
                y = py;
            }
            ax = bx;
            ay = by;
        }
        return PackedInts.pack(x, y);
    }

    public final void checkStop() {
        short cx = centerX();
        short cy = centerY();
        int xy = getShownCenter();
        int ax = PackedInts.high16(xy);
        int ay = cy - PackedInts.low16(xy);
        if (RandomUtil.abs(cx - ax) >= 3 || RandomUtil.abs(ay) >= 3) {
            onArrive();
        }
    }

    public final void checkSettled() {
        checkStop();
    }

}
