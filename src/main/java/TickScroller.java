public final class TickScroller extends Listener {
    // bit 0: axis, bit 1: flip mode, bits 2-30: extra end offset
    public int state;
    public int step;
    public int reload;
    public int timer;
    public SpriteGroup target;
    public short pos;
    public short endPos;

    public TickScroller() {
    }

    public final int getOrientation() {
        return IntUtil.identity(this.state & 1);
    }

    private boolean isOriented() {
        return getDirectionBit() == 1;
    }

    public final void configure(int cond1, int wrap, int step, int reload, int cond2) {
        this.state = (cond2 << 2) | (wrap << 1) | cond1;
        this.step = step;
        this.reload = reload;
        this.target = null;
        this.pos = 0;
    }

    public final void onEvent(int arg0, int tick) {
        this.timer -= tick;
        if (this.timer > 0) {
            return;
        }
        SpriteGroup elem = this.target;
        short px = this.pos;
        if (px == this.endPos) {
            attach(null);
            attach(elem);
            if (isOriented()) {
                this.timer = this.step;
            }
        } else {
            int units = (this.timer / this.step) - 1;
            this.timer -= units * this.step;
            int target = px + units;
            if (target <= this.endPos) {
                units = this.endPos - px;
                if (isOriented()) {
                    this.timer = 0;
                } else {
                    this.timer += this.reload;
                }
            }
            short axis = (short) units;
            shiftAxis(elem, getOrientation(), axis);
            this.pos += axis;
        }
    }

    public final void attach(SpriteGroup target) {
        SpriteGroup old = this.target;
        int orient = getOrientation();
        boolean oriented = isOriented();
        if (old != null) {
            shiftAxis(old, orient, (short) -this.pos);
            this.pos = 0;
            unregister();
            if (oriented) {
                TileGrid grid = (TileGrid) old;
                grid.setFlipX(false);
                grid.setFlipY(false);
                grid.unregister();
                grid.requestRepaint();
            }
        }
        if (oriented && target != null) {
            TileGrid grid = (TileGrid) target;
            grid.setFlipX(false);
            grid.setFlipY(false);
        }
        this.target = target;
        if (target == null) {
            return;
        }
        int span = measureSpan(target, orient);
        short packedLeft = PackedInts.high16(span);
        int spanSize = PackedInts.low16(span) - packedLeft;
        short refDim = pickY(target, orient);
        if (spanSize <= refDim) {
            return;
        }
        if (oriented) {
            TileGrid grid = (TileGrid) target;
            grid.setFlipX(orient == 0);
            grid.setFlipY(!(orient == 0));
            grid.restart();
        }
        short startOffset = (short) -packedLeft;
        shiftAxis(target, orient, startOffset);
        this.pos = startOffset;
        int end = -packedLeft - spanSize;
        if (oriented) {
            end -= getTypedValue();
        } else {
            end += refDim;
        }
        this.endPos = (short) end;
        this.timer = this.reload;
        restart();
    }

    public static int measureSpan(SpriteGroup sprite, int orientation) {
        short num = sprite.countChildren();
        short left = 0;
        short right = 0;
        if (num > 0) {
            Widget3 child = sprite.childAt(0);
            short a = pickX(child, orientation);
            short b = pickY(child, orientation);
            left = a;
            right = (short) (b + a);
        }
        for (int index = num - 1; index > 0; index--) {
            Widget3 child = sprite.childAt(index);
            short a2 = pickX(child, orientation);
            short b2 = pickY(child, orientation);
            left = RandomUtil.min(left, a2);
            right = RandomUtil.max(right, (short) (a2 + b2));
        }
        return PackedInts.pack(left, right);
    }

    private static short pickY(Widget3 object, int orientation) {
        return orientation == 0 ? object.width : object.height;
    }

    private int getPayload() {
        return this.state >> 2 & 0x1fffffff;
    }

    private static short pickX(Widget3 object, int orientation) {
        return orientation == 0 ? object.x : object.y;
    }

    private int getDirectionBit() {
        return this.state >> 1 & 1;
    }

    private short getTypedValue() {
        return (short) getPayload();
    }

    private static void shiftAll(SpriteGroup container, short xOffset, short yOffset) {
        int index = container.countChildren() - 1;
        while (index >= 0) {
            Widget3 child = container.childAt(index);
            child.setPosition((short) (child.x + xOffset), (short) (child.y + yOffset));
            index--;
        }
    }

    private static void shiftAxis(SpriteGroup container, int axis, short value) {
        short xOffset = 0;
        short yOffset = 0;
        if (axis == 0) {
            xOffset = value;
        } else {
            yOffset = value;
        }
        shiftAll(container, xOffset, yOffset);
    }
}
