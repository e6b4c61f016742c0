public abstract class MovingBody {
    public static int gravX;
    public static int gravY;
    public static short goalX;
    public static short goalY;
    public static short frictionX;
    public static short frictionY;
    public static short posX;
    public static short posY;
    public static short velX;
    public static short velY;
    public static short nextX;
    public static short nextY;
    public static short curX;
    public static short prevY;
    public static short[] offsets = new short[8];

    public abstract int getRadius();

    public static boolean segmentsIntersect(int ax, int ay, int bx, int by, int cx, int cy, int dx, int dy) {
        return GameUtil.sameSign(-(dx - ax), -(cy - by)) && GameUtil.sameSign(-(dy - ay), cx - bx);
    }

    // Projects (px, py) onto the line through a and b; the result is a packed point.
    public static int projectPoint(int ax, int ay, int bx, int by, int px, int py) {
        long abx = bx - ax;
        long aby = by - ay;
        long dot = abx * (px - ax) + aby * (py - ay);
        long lenSq = abx * abx + aby * aby;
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
        posX = nextX;
        posY = nextY;
        velX = curX;
        velY = prevY;
    }

    public static void restoreCurrent() {
        nextX = posX;
        nextY = posY;
        curX = velX;
        prevY = velY;
    }

    public static void applyGravity() {
        posX = (short) (posX - frictionX - (((goalX - velX) * gravX) / 100));
        posY = (short) (posY - frictionY - (((goalY - velY) * gravY) / 100));
        velX = 128;
        velY = 147;
    }

    public static int computeSpan(short start, short size, short delta, short deltaSize, int maxSize) {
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
        velX = width;
        velY = height;
        restoreCurrent();
    }

    public final void initBody(short areaX, short areaY, short areaWidth, short areaHeight, short x0, short y0, short x1, short y1, short x2, short y2, short x3, short y3, int homeX, int homeY) {
        setFriction(areaX, areaY, areaWidth, areaHeight);
        short[] off = offsets;
        off[0] = x0;
        off[1] = y0;
        off[2] = x1;
        off[3] = y1;
        off[4] = x2;
        off[5] = y2;
        off[6] = x3;
        off[7] = y3;
        posX = (short) (homeX - 64);
        posY = (short) (homeY - 73);
        velX = 128;
        velY = 147;
        setGravity(50, 50);
        onArrive();
    }

    public final void stepPhysics() {
        saveCurrent();
        applyGravity();
        clampPos();
        checkStop();
    }

    public final void trackTarget(short tx, short ty, short tw, short th) {
        int xSpan = computeSpan(nextX, curX, tx, tw, goalX);
        int ySpan = computeSpan(nextY, prevY, ty, th, goalY);
        nextX = PackedInts.high16(xSpan);
        nextY = PackedInts.high16(ySpan);
        curX = PackedInts.low16(xSpan);
        prevY = PackedInts.low16(ySpan);
    }

    public final void settle() {
        if (curX < goalX) {
            posX = nextX;
            velX = curX;
        }
        if (prevY < goalY) {
            posY = nextY;
            velY = prevY;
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

    public static void setGravity(int percentX, int percentY) {
        gravX = percentX;
        gravY = percentY;
    }

    public static void setFriction(short x, short y, short width, short height) {
        frictionX = x;
        frictionY = y;
        goalX = width;
        goalY = height;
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
        int xy = findBestDirection((short) (px + x), (short) (py + y));
        short bx = PackedInts.high16(xy);
        int dy = PackedInts.low16(xy) - py;
        int dx = bx - px;
        return dy * dy + dx * dx >= range * range;
    }

    public static boolean isFrozen() {
        return false;
    }

    public final void clampPos() {
        int xy = findBestDirection(posX, posY);
        posX = PackedInts.high16(xy);
        posY = PackedInts.low16(xy);
    }

    // Pulls the point back inside the quadrilateral described by the offsets.
    public final int findBestDirection(short x, short y) {
        short ax = getOffsetX(3);
        short ay = getOffsetY(3);
        for (int index = 0; index < 4; ++index) {
            short bx = getOffsetX(index);
            short by = getOffsetY(index);
            int proj = projectPoint(ax, ay, bx, by, x, y);
            short px = PackedInts.high16(proj);
            short py = PackedInts.low16(proj);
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
        int xy = getRadius();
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
