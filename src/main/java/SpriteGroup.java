/**
 * Container widget holding its children in a singly linked list (firstChild, lastChild and each
 * child's nextSibling) with a scroll offset and optional clipping. paint() translates the sprite
 * by the position minus the offset, optionally narrows the clip, draws visible children in list
 * order and undoes both changes. The list methods relink nodes and request repaints, and
 * computeOffset() with adjustOffset() scroll a nested item into view.
 */
public class SpriteGroup extends Widget3 {

    /**
     * Starts at -1 and is replaced by load() or setFlags(), which keeps only the low byte.
     */
    public byte flags;
    public boolean clipped;
    /**
     * Scroll position: children are drawn shifted left and up by it.
     */
    public short offsetX;
    public short offsetY;
    public Widget3 firstChild;
    public Widget3 lastChild;

    public SpriteGroup() {
        flags = -1;
    }

    public void paint(Sprite sprite) {
        int dx = x - offsetX;
        int dy = y - offsetY;
        // Children draw in this group's coordinates minus the scroll; the reverse move at the end
        // restores the sprite for siblings.
        sprite.move((short) dx, (short) dy);
        if (clipped) {
            short currentX = sprite.getLocalX();
            short currentY = sprite.getLocalY();
            short currentWidth = sprite.getWidth();
            short currentHeight = sprite.getHeight();
            short newX = offsetX;
            short newY = offsetY;
            short newWidth = width;
            int right = currentX + currentWidth;
            int newRight = newX + newWidth;
            int bottom = currentY + currentHeight;
            int newBottom = newY + height;
            // Intersects the current clip with the visible window at offsetX, offsetY sized width
            // by height: clip 0,0,100,100 and window 10,0,50,200 give 10,0,50,100.
            if (currentX > newX) {
                newX = currentX;
            }
            if (currentY > newY) {
                newY = currentY;
            }
            if (right < newRight) {
                newRight = right;
            }
            if (bottom < newBottom) {
                newBottom = bottom;
            }
            newWidth = (short) (newRight - newX);
            short newHeight = (short) (newBottom - newY);
            // An empty intersection skips the children; otherwise the old clip is restored after
            // drawing.
            if (newWidth > 0 && newHeight > 0) {
                sprite.setBoundsRelative(newX, newY, newWidth, newHeight);
                renderChildren(sprite);
                sprite.setBoundsRelative(currentX, currentY, currentWidth, currentHeight);
            }
        } else {
            renderChildren(sprite);
        }
        dx = -dx;
        dy = -dy;
        sprite.move((short) dx, (short) dy);
    }

    public final void renderChildren(Sprite sprite) {
        // Later children paint over earlier ones.
        for (Widget3 child = firstChild; child != null; child = child.nextSibling) {
            if (child.visible) {
                child.paint(sprite);
            }
        }
    }

    /**
     * Returns null when child is first; if child is absent the walk ends on the last child and
     * returns it.
     */
    public final Widget3 findPrevious(Widget3 child) {
        Widget3 prev = null;
        for (Widget3 current = firstChild; current != null && child != current; current = current.nextSibling) {
            prev = current;
        }
        return prev;
    }

    public final void setOffset(short newOffsetX, short newOffsetY) {
        offsetX = newOffsetX;
        offsetY = newOffsetY;
        requestRepaint();
    }

    public void moveBy(short dx, short dy) {
        offsetX += dx;
        offsetY += dy;
        requestRepaint();
    }

    public final void adjustOffset(Widget3 item, boolean alignEnd) {
        short[] pair = ShortPair.newPair();
        computeOffset(pair, item, alignEnd);
        // Applied relatively, so once the item is in view a repeated call computes 0,0 and moves
        // nothing.
        moveBy(ShortPair.getFirst(pair), ShortPair.getSecond(pair));
    }

    public final void setFlags(int newFlags) {
        flags = (byte) newFlags;
    }

    /**
     * Children hear the change before this group, then event -122 is broadcast with 1 for attached
     * and 0 for detached.
     */
    public final void onAttachChanged(boolean attached) {
        for (Widget3 child = firstChild; child != null; child = child.nextSibling) {
            child.onAttachChanged(attached);
        }
        super.onAttachChanged(attached);
        broadcast(this, -122, attached ? 1 : 0);
    }

    public void onEvent(int eventType, boolean before, AnimatedNode node) {
        if (before) {
            switch (eventType) {
                case 14:
                    short[] bounds = node.getBounds();
                    short newX = RectUtil.getX(bounds);
                    short newY = RectUtil.getY(bounds);
                    short newWidth = RectUtil.getWidth(bounds);
                    short newHeight = RectUtil.getHeight(bounds);
                    int oldX = x;
                    int oldY = y;
                    setBounds(newX, newY, newWidth, newHeight);
                    // Shifting the offset by the same delta as the bounds keeps children at the
                    // same screen position.
                    moveBy((short) (newX - oldX), (short) (newY - oldY));
                    return;

                default:
                    break;
            }
        } else {
            switch (eventType) {
                case 14:
                    // After the event the node receives this group's own bounds.
                    node.setBounds(x, y, width, height);
                    return;

                default:
                    break;
            }
        }
        super.onEvent(eventType, before, node);
    }

    /**
     * Fills pair with the scroll needed to show item: each container between item and this adds
     * its position minus its scroll, and an item outside this group gives 0,0. A fitting item
     * moves the least to come fully inside, e.g. width 100, left 120, item width 30 gives dx 50; a
     * larger one aligns its end or start by alignEnd.
     */
    public final void computeOffset(short[] pair, Widget3 item, boolean alignEnd) {
        int dx = 0;
        int dy = 0;
        int parentX = 0;
        int parentY = 0;
        SpriteGroup group;
        for (group = item.container; group != null && group != this; group = group.container) {
            parentX += group.x - group.offsetX;
            parentY += group.y - group.offsetY;
        }

        if (group == null) {
            ShortPair.setFirst((short) 0, pair);
            ShortPair.setSecond((short) 0, pair);
            return;
        }
        int left = parentX + item.x - offsetX;
        int top = parentY + item.y - offsetY;
        int overRight = left + item.width - width;
        int overBottom = top + item.height - height;
        boolean wider = item.width > width;
        boolean taller = item.height > height;
        if (wider) {
            dx = alignEnd ? overRight : left;
        } else {
            if (left < 0) {
                dx = left;
            }
            if (overRight > 0) {
                dx = overRight;
            }
        }
        if (taller) {
            dy = alignEnd ? overBottom : top;
        } else {
            if (top < 0) {
                dy = top;
            }
            if (overBottom > 0) {
                dy = overBottom;
            }
        }
        ShortPair.setFirst((short) dx, pair);
        ShortPair.setSecond((short) dy, pair);
    }

    public void load(Bitmap bitmap) {
        super.load(bitmap);
        offsetX = bitmap.readShort();
        offsetY = bitmap.readShort();
        clipped = bitmap.readBoolean();
        flags = bitmap.readByte();
        // Children follow the header fields in stream order, and setContainer attaches each one.
        short count = bitmap.readShort();
        for (int i = 0; i < count; i++) {
            Widget3 child = Widget3.asWidget(bitmap.readValue((byte) 67, true, false));
            child.setContainer(this);
        }

    }

    public final void prependChild(Widget3 child) {
        // A list of zero or one child is left as is, here and in the other move methods.
        if (lastChild != firstChild) {
            removeChild(child);
            child.nextSibling = firstChild;
            firstChild = child;
        }
    }

    public final void appendChild(Widget3 child) {
        Widget3 last = lastChild;
        // The caller must ensure child is not already linked; moveToEnd() removes it first.
        child.nextSibling = null;
        if (last != null) {
            last.nextSibling = child;
        } else {
            firstChild = child;
        }
        lastChild = child;
        child.requestRepaint();
    }

    public final void moveToEnd(Widget3 child) {
        if (lastChild != firstChild) {
            removeChild(child);
            appendChild(child);
        }
    }

    public final void moveAfter(Widget3 child, Widget3 anchor) {
        if (lastChild != firstChild && child != anchor) {
            removeChild(child);
            Widget3 next = anchor.nextSibling;
            // If anchor was last, child takes the last place.
            if (next == null) {
                lastChild = child;
            }
            child.nextSibling = next;
            anchor.nextSibling = child;
        }
    }

    public final void moveBefore(Widget3 child, Widget3 anchor) {
        if (lastChild != firstChild && child != anchor) {
            removeChild(child);
            Widget3 previous = findPrevious(anchor);
            child.nextSibling = anchor;
            if (previous != null) {
                previous.nextSibling = child;
                return;
            }
            firstChild = child;
        }
    }

    public final void removeChild(Widget3 child) {
        // Precondition: child is in this list; it is unlinked and repainted, and firstChild or
        // lastChild are updated if it sat at either end.
        Widget3 next = child.nextSibling;
        Widget3 previous = findPrevious(child);
        if (next == null) {
            lastChild = previous;
        }
        if (previous != null) {
            previous.nextSibling = next;
        } else {
            firstChild = next;
        }
        child.nextSibling = null;
        child.requestRepaint();
    }

    public final short countChildren() {
        short count = 0;
        for (Widget3 child = firstChild; child != null; child = child.nextSibling) {
            count++;
        }

        return count;
    }

    public final Widget3 childAt(int i) {
        Widget3 child = firstChild;
        // No bounds check: i must be below countChildren().
        for (int j = 0; j < i; j++) {
            child = child.nextSibling;
        }

        return child;
    }

    public static SpriteGroup cast(Object obj) {
        return (SpriteGroup) obj;
    }
}
