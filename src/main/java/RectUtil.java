/**
 * Helpers for rectangles stored as short[4] in the order x, y, width, height, as makeRect builds
 * them and the getters read them.
 */
public final class RectUtil
{
    public RectUtil()
    {
        return;
    }

    public static boolean intersects(short ax, short ay, short aw, short ah, short bx, short by, short bw, short bh)
    {
        boolean result = false;

        // Overlap requires strictly greater edges, so rectangles that only touch do not intersect:
        // a at x 0 with width 10 and b at x 10 fail ax + aw > bx.
        if (bx + bw > ax)
        {
            if (by + bh > ay)
            {
                if (ax + aw > bx)
                {
                    if (ay + ah > by)
                    {
                        result = true;
                    }
                }
            }
        }

        return result;
    }

    public static boolean contains(short ax, short ay, short aw, short ah, short bx, short by, short bw, short bh)
    {
        boolean result = false;

        if (bx >= ax)
        {
            if (by >= ay)
            {
                // Checks that b lies inside a, edges included: with a (0, 0, 10, 10) and b (5, 5,
                // 5, 5), the right edge 9 is within 9. The sums are cast to short and wrap past
                // 32767.
                short rightEdge = (short) (bx + bw - 1);
                short maxRight = (short) (ax + aw);
                maxRight = (short) (maxRight - 1);

                if (rightEdge <= maxRight)
                {
                    short bottomEdge = (short) (by + bh - 1);
                    short maxBottom = (short) (ay + ah);
                    maxBottom = (short) (maxBottom - 1);

                    if (bottomEdge <= maxBottom)
                    {
                        result = true;
                    }
                }
            }
        }

        return result;
    }

    public static short getY(short[] rect)
    {
        return rect[1];
    }

    public static short getHeight(short[] rect)
    {
        return rect[3];
    }

    public static short[] makeRect(short x, short y, short w, short h)
    {
        short[] rect = new short[4];
        rect[0] = x;
        rect[1] = y;
        rect[2] = w;
        rect[3] = h;
        return rect;
    }

    public static short getWidth(short[] rect)
    {
        return rect[2];
    }

    public static short getX(short[] rect)
    {
        return rect[0];
    }
}
