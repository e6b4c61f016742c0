/**
 * A scrollable list of Widget3 items viewed through a frame SpriteGroup, with optional forward and
 * back arrow SwitchBoxes. load reads the arrows, frame, layout flags and items from a Bitmap.
 * adjustFrame sets the frame offset, either aligning to the first visible item or centring the
 * content, then refresh updates arrow visibility and enablement. onCommand turns direction
 * commands into arrow press states and scroll steps; scroll moves the frame to the next item that
 * is partly outside it. Only forwardArrow is null-checked before backArrow is used, so the two
 * arrows must be present or absent together.
 */
public class ComponentGroup extends SpriteGroup {
    public SpriteGroup frame;
    public boolean centered;
    public SwitchBox backArrow;
    public SwitchBox forwardArrow;
    /**
     * capacity is the length of items and count is the number of slots in use.
     */
    public int capacity;
    /**
     * When true, content is measured and scrolled along y; otherwise along x.
     */
    public boolean vertical = true;
    public int count;
    public Widget3[] items;

    public void move(int dir) {
        scroll(dir, true);
    }

    /**
     * Field order must match the stored data: forward arrow, back arrow, frame, vertical,
     * centered, count, capacity, then count items. items is sized by capacity before the items are
     * read, so count must not exceed capacity.
     */
    public void load(Bitmap bitmap) {
        super.load(bitmap);
        this.forwardArrow = SwitchBox.cast(bitmap.readValue((byte) 97, true, false));
        this.backArrow = SwitchBox.cast(bitmap.readValue((byte) 97, true, false));
        this.frame = SpriteGroup.cast(bitmap.readValue((byte) 68, true, false));
        this.vertical = bitmap.readBoolean();
        this.centered = bitmap.readBoolean();
        this.count = bitmap.readInt();
        this.capacity = bitmap.readInt();
        this.items = newItemArray();
        for (int n = 0; n < this.count; n++) {
            Widget3 widget = Widget3.asWidget(bitmap.readValue((byte) 67, true, false));
            this.items[n] = widget;
        }
        if (Bitmap.isSupported()) {
            adjustFrame();
        }
    }

    public static ComponentGroup castGroup(Object obj) {
        return (ComponentGroup) obj;
    }

    /**
     * Reallocates to the new capacity and keeps the first min(capacity, count) items. For example,
     * capacity 3 with 5 items keeps items 0–2 and sets count to 3.
     */
    public final void setCapacity(int newCapacity) {
        this.capacity = newCapacity;
        Widget3[] newArray = newItemArray();
        int limit = this.capacity < this.count ? this.capacity : this.count;
        for (int k = 0; k < limit; k++) {
            newArray[k] = this.items[k];
        }
        this.items = newArray;
        this.count = limit;
    }

    public final void setItem(int i, Widget3 widget) {
        this.items[i] = widget;
    }

    public final Widget3 getItem(int i) {
        return this.items[i];
    }

    public final short getContentLength() {
        return this.vertical ? getContentHeight() : getContentWidth();
    }

    /**
     * Any non-zero focus value highlights both arrows; zero clears them.
     */
    public final void updateArrows(int focus) {
        if (this.forwardArrow != null) {
            boolean focused = focus != 0;
            this.forwardArrow.setHighlighted(focused);
            this.backArrow.setHighlighted(focused);
        }
    }

    /**
     * When not centred, or when the content is longer than the frame, the frame offset aligns to
     * the first visible item. Otherwise it centres with -((frameSize + first - lastMax) / 2); for
     * example, frame height 100, first.y 10 and last max 70 give an offset of -20. refresh runs
     * even when the list is empty.
     */
    public final void adjustFrame() {
        if (this.count > 0) {
            Widget3 first = firstVisible();
            Widget3 last = lastVisible();
            SpriteGroup frame = this.frame;
            boolean overflows = this.vertical ? getContentHeight() > frame.height : getContentWidth() > frame.width;
            short offsetX = frame.offsetX;
            short offsetY = frame.offsetY;
            if (!this.centered || overflows) {
                if (this.vertical) {
                    offsetY = first.y;
                } else {
                    offsetX = first.x;
                }
            } else if (this.vertical) {
                offsetY = (short) (-((frame.height + first.y - last.getMaxY()) / 2));
            } else {
                offsetX = (short) (-((frame.width + first.x - last.getMaxX()) / 2));
            }
            frame.setOffset(offsetX, offsetY);
        }
        refresh();
    }

    /**
     * -114 re-lays out, -128 updates arrow highlight and still passes the event to super, -125
     * from an arrow with data 0 or 3 broadcasts -111, and -121/-120/-119 are direction commands.
     */
    public boolean onCommand(Widget3 source, int command, int data) {
        if (command == -114) {
            adjustFrame();
            return true;
        } else if (command == -128) {
            updateArrows(data);
            return false;
        } else if (command == -125) {
            boolean onPrev = this.forwardArrow != null && this.forwardArrow.isInChain(source);
            boolean onNext = this.backArrow != null && this.backArrow.isInChain(source);
            if ((data == 0 || 3 == data) && (onPrev || onNext)) {
                broadcast(this, -111, 1);
            }
        } else if (command == -121 || command == -120 || command == -119) {
            // In vertical mode data 1 steps back and 2 steps forward; in horizontal mode data 3
            // and 4 do the same. Any other value falls through to handleKey.
            int step = 0;
            if (this.vertical) {
                if (data == 1) {
                    step = -1;
                } else if (data == 2) {
                    step = 1;
                }
            } else if (data == 3) {
                step = -1;
            } else if (data == 4) {
                step = 1;
            }
            if (step != 0) {
                if (this.count <= 0) {
                    return true;
                }
                // The arrow in the step direction is released on -121 and pressed on -120 and
                // -119. Without arrows, -121 broadcasts instead.
                if (this.forwardArrow != null) {
                    (step == 1 ? this.forwardArrow : this.backArrow).setPressed(-121 != command);
                } else if (-121 == command) {
                    broadcast(this, -111, 1);
                }
                // Only -119 actually scrolls; the other two commands change only the press state.
                if (command == -119) {
                    move(step);
                }
                return true;
            }
            if (handleKey(command, data)) {
                return true;
            }
        }
        return super.onCommand(source, command, data);
    }

    public final void refresh() {
        updateArrowState();
        updateScrollArrows();
    }

    public final Widget3[] newItemArray() {
        return new Widget3[this.capacity];
    }

    /**
     * Both arrows are shown only if the first or last visible item has a non-zero offset from the
     * frame on either axis, meaning it does not fully fit.
     */
    public final void updateArrowState() {
        if (this.forwardArrow != null) {
            boolean scrollable = false;
            if (this.count > 0) {
                short[] pair = ShortPair.newPair();
                SpriteGroup frame = this.frame;
                Widget3 firstVisible = firstVisible();
                frame.computeOffset(pair, firstVisible, false);
                boolean firstFitsX = ShortPair.getFirst(pair) == 0;
                boolean firstFitsY = ShortPair.getSecond(pair) == 0;
                frame.computeOffset(pair, lastVisible(), true);
                boolean lastFitsX = ShortPair.getFirst(pair) == 0;
                boolean lastFitsY = ShortPair.getSecond(pair) == 0;
                if (!firstFitsX || !firstFitsY || !lastFitsX || !lastFitsY) {
                    scrollable = true;
                }
            }
            this.forwardArrow.setVisible(scrollable);
            this.backArrow.setVisible(scrollable);
        }
    }

    /**
     * An item counts as visible when it is flagged visible and its container is in the frame's
     * chain. If none qualifies, items[0] is returned, so callers need count > 0, as lastVisible
     * does with items[count-1].
     */
    public final Widget3 firstVisible() {
        Widget3[] items = this.items;
        for (int i = 0; i < this.count; i++) {
            Widget3 item = items[i];
            if (item.visible && this.frame.isInChain(item.container)) {
                return item;
            }
        }
        return items[0];
    }

    public final Widget3 lastVisible() {
        Widget3[] items = this.items;
        for (int i = this.count - 1; i >= 0; i--) {
            Widget3 item = items[i];
            if (item.visible && this.frame.isInChain(item.container)) {
                return item;
            }
        }
        return this.items[this.count - 1];
    }

    /**
     * The span runs from the top of the first visible item to the bottom of the last, in absolute
     * coordinates, truncated to a short.
     */
    public final short getContentHeight() {
        Widget3 lastVisible = lastVisible();
        short absoluteY = lastVisible.getAbsoluteY();
        return (short) ((lastVisible.height + absoluteY) - firstVisible().getAbsoluteY());
    }

    public final short getContentWidth() {
        Widget3 lastVisible = lastVisible();
        short absoluteX = lastVisible.getAbsoluteX();
        return (short) ((lastVisible.width + absoluteX) - firstVisible().getAbsoluteX());
    }

    /**
     * The back arrow is enabled when the first visible item's offset on the scroll axis is
     * negative, meaning there is content before it. The forward arrow is enabled when the last
     * visible item's offset is positive.
     */
    public void updateScrollArrows() {
        if (this.forwardArrow != null && this.count > 0) {
            short[] pair = ShortPair.newPair();
            this.frame.computeOffset(pair, firstVisible(), false);
            this.backArrow.setEnabled((this.vertical ? ShortPair.getSecond(pair) : ShortPair.getFirst(pair)) < 0);
            this.frame.computeOffset(pair, lastVisible(), true);
            this.forwardArrow.setEnabled((this.vertical ? ShortPair.getSecond(pair) : ShortPair.getFirst(pair)) > 0);
        }
    }

    /**
     * dir 1 searches from the start for the first visible item whose end offset on the scroll axis
     * is positive; any other dir searches from the end for one whose start offset is negative. A
     * FrameAnimation target moves the frame by dir times its line height; other targets align the
     * frame to the item. -111 with 0 is broadcast only if a target was found.
     */
    public void scroll(int dir, boolean anim) {
        int target = -1;
        short[] pair = ShortPair.newPair();
        Widget3[] items = this.items;
        if (dir == 1) {
            int n = 0;
            while (true) {
                if (n >= this.count) {
                    break;
                }
                this.frame.computeOffset(pair, items[n], true);
                if (((this.vertical && ShortPair.getSecond(pair) > 0) || (!this.vertical && ShortPair.getFirst(pair) > 0)) && items[n].visible) {
                    target = n;
                    break;
                }
                n++;
            }
        } else {
            int n = this.count - 1;
            while (true) {
                if (n < 0) {
                    break;
                }
                this.frame.computeOffset(pair, items[n], false);
                if (((this.vertical && ShortPair.getSecond(pair) < 0) || (!this.vertical && ShortPair.getFirst(pair) < 0)) && items[n].visible) {
                    target = n;
                    break;
                }
                n--;
            }
        }
        if (target >= 0) {
            if (items[target] instanceof FrameAnimation) {
                this.frame.moveBy((short) 0, (short) (dir * ((FrameAnimation) items[target]).getLineHeight()));
            } else {
                this.frame.adjustOffset(items[target], 1 == dir);
            }
            updateScrollArrows();
            broadcast(this, -111, 0);
        }
    }

    /**
     * Subclass hook for direction commands that produce no step; returning true stops onCommand
     * before it reaches super.
     */
    public boolean handleKey(int command, int key) {
        return false;
    }
}
