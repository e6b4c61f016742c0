/**
 * Scrolls every child of a target group along one axis in timer-driven steps, decreasing pos
 * toward endPos and snapping back to the start on arrival. attach undoes the shift on any previous
 * target, measures the new target's children and starts only when they overflow the visible size.
 * In repeat mode the target must be a TileGrid, which is set to wrap along the axis, and the end
 * lies a further gap past the content.
 */
public final class TickScroller extends Listener {
    // bit 0: axis, bit 1: repeat mode, bits 2-30: gap before the repeat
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

    private boolean isRepeating() {
        return getRepeatBit() == 1;
    }

    public final void configure(int axis, int repeat, int step, int reload, int gap) {
        // Packs the fields; axis and repeat must be 0 or 1, or they spill into the next bits.
        this.state = (gap << 2) | (repeat << 1) | axis;
        this.step = step;
        this.reload = reload;
        this.target = null;
        this.pos = 0;
    }

    public final void onEvent(int total, int delta) {
        this.timer -= delta;
        if (this.timer > 0) {
            return;
        }
        SpriteGroup group = this.target;
        short current = this.pos;
        // At the end the target is detached and re-attached, which snaps it back to its start;
        // repeat mode then waits one step instead of the reload.
        if (current == this.endPos) {
            attach(null);
            attach(group);
            if (isRepeating()) {
                this.timer = this.step;
            }
        } else {
            // The timer is now 0 or below, so units is at least one step back: step 10 and timer
            // -25 give units -3 and leave the timer at 5.
            int units = (this.timer / this.step) - 1;
            this.timer -= units * this.step;
            int newPos = current + units;
            // A move that would reach or pass endPos is clamped to land exactly on it; non-repeat
            // mode then adds the reload as a pause.
            if (newPos <= this.endPos) {
                units = this.endPos - current;
                if (isRepeating()) {
                    this.timer = 0;
                } else {
                    this.timer += this.reload;
                }
            }
            short shift = (short) units;
            shiftAxis(group, getOrientation(), shift);
            this.pos += shift;
        }
    }

    public final void attach(SpriteGroup target) {
        SpriteGroup old = this.target;
        int orient = getOrientation();
        boolean repeating = isRepeating();
        if (old != null) {
            // The old target's children are moved back by pos, so that target is left where it
            // started.
            shiftAxis(old, orient, (short) -this.pos);
            this.pos = 0;
            unregister();
            if (repeating) {
                TileGrid grid = (TileGrid) old;
                grid.setRepeatX(false);
                grid.setRepeatY(false);
                grid.unregister();
                grid.requestRepaint();
            }
        }
        if (repeating && target != null) {
            TileGrid grid = (TileGrid) target;
            grid.setRepeatX(false);
            grid.setRepeatY(false);
        }
        this.target = target;
        if (target == null) {
            return;
        }
        int span = measureSpan(target, orient);
        short start = PackedInts.high16(span);
        int spanSize = PackedInts.low16(span) - start;
        short viewSize = sizeAlong(target, orient);
        if (spanSize <= viewSize) {
            // Content that fits is stored as the target but is not shifted, and the timer is not
            // restarted.
            return;
        }
        if (repeating) {
            TileGrid grid = (TileGrid) target;
            grid.setRepeatX(orient == 0);
            grid.setRepeatY(!(orient == 0));
            grid.restart();
        }
        short startOffset = (short) -start;
        shiftAxis(target, orient, startOffset);
        this.pos = startOffset;
        // Children spanning 0 to 300 in a 100 view stop at -200, so the last 100 are shown; in
        // repeat mode with gap 20 the end is -320.
        int end = -start - spanSize;
        if (repeating) {
            end -= getGap();
        } else {
            end += viewSize;
        }
        this.endPos = (short) end;
        this.timer = this.reload;
        restart();
    }

    public static int measureSpan(SpriteGroup group, int orientation) {
        // The first child seeds the bounds and the loop takes the rest from the last down to index
        // 1; an empty group gives 0 to 0.
        short count = group.countChildren();
        short left = 0;
        short right = 0;
        if (count > 0) {
            Widget3 child = group.childAt(0);
            short start = startAlong(child, orientation);
            short size = sizeAlong(child, orientation);
            left = start;
            right = (short) (size + start);
        }
        for (int index = count - 1; index > 0; index--) {
            Widget3 child = group.childAt(index);
            short start = startAlong(child, orientation);
            short size = sizeAlong(child, orientation);
            left = RandomUtil.min(left, start);
            right = RandomUtil.max(right, (short) (start + size));
        }
        // attach reads left back through high16 and right through low16.
        return PackedInts.pack(left, right);
    }

    private static short sizeAlong(Widget3 widget, int orientation) {
        return orientation == 0 ? widget.width : widget.height;
    }

    private int getPayload() {
        // Shifts past the axis and repeat bits; getGap then keeps only the low 16 bits as a short.
        return this.state >> 2 & 0x1fffffff;
    }

    private static short startAlong(Widget3 widget, int orientation) {
        return orientation == 0 ? widget.x : widget.y;
    }

    private int getRepeatBit() {
        return this.state >> 1 & 1;
    }

    private short getGap() {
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
