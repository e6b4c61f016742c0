/**
 * Wraps another sprite group in place and animates its moves through a timer kept in bank 155667.
 * attachTo takes over the target's bounds, clip flag and position in its container, then moves the
 * target's children into itself; detach undoes this. When tracking is on, moveBy does not move
 * directly. It writes a start and an end keyframe whose time span grows with the distance, and
 * restarts the timer, which isArrived then polls. Event kind 109 copies the offset between this
 * group and an animated node, in the direction the reading flag picks.
 */
public final class Chaser extends SpriteGroup {
    public SpriteGroup target;
    public boolean tracking;
    public short speed;
    public short lastStep;

    public final void attachTo(short speed, boolean tracking, SpriteGroup target) {
        this.target = target;
        this.speed = speed;
        lastStep = 0;
        this.tracking = tracking;
        if (target != null) {
            // The target's container is taken before the target is unlinked, because this chaser
            // must end up in that same container, just after the target's old slot.
            ComponentGroup parent = (ComponentGroup)target.container;
            clipped = target.clipped;
            setBounds(target.x, target.y, target.width, target.height);
            setContainer(parent);
            insertAfter(target);
            target.setContainer((SpriteGroup)null);
            parent.frame = this;

            // The count is fixed before the loop and index 0 is read on each pass, so the loop
            // relies on each setContainer call taking the first child out of the target.
            int i = target.countChildren();
            while(true) {
                --i;
                if (i < 0) {
                    break;
                }

                Widget3 component = target.childAt(0);
                component.setContainer(this);
            }
        }

    }

    /**
     * True only while the shared timer is running and its total does not exceed lastStep, the end
     * time set by the last tracked move.
     */
    public final boolean isArrived() {
        Bitmap bank = GameCache.loadBank(155667);
        ScoreTracker chaserTimer = ObjectReaders.readScoreTracker(bank, 46);
        if (chaserTimer.total <= lastStep && chaserTimer.isRunning()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * When reading is true, the node's position becomes this group's offset and a repaint is
     * requested; otherwise this group's current offset is pushed out to the node.
     */
    private void applyCommand(boolean reading, AnimatedNode node) {
        if (reading) {
            super.setOffset(node.getX(), node.getY());
            requestRepaint();
        } else {
            node.setOffset(offsetX, offsetY);
        }

    }

    public final void moveBy(short dx, short dy) {
        if (!tracking) {
            super.moveBy(dx, dy);
        } else if (dx != 0 || dy != 0) {
            Bitmap data = GameCache.loadBank(155667);
            short[] coords = ShortArrays.asShortArray(data.getObject(48));
            ScoreTracker chaserTimer = ObjectReaders.readScoreTracker(data, 46);
            int[] position = new int[2];
            position[0] = offsetX;
            position[1] = offsetY;
            // Keyframe 0 at time 0 holds the current offset; keyframe 1, at time lastStep, holds
            // the offset plus the move. Both are written into the coordinate array from slot 48.
            AdaptiveCoder.setKeyframe(0, 0, position, coords);
            position[0] += dx;
            position[1] += dy;
            // The end time is speed times GameUtil.sqrt of the squared distance; a move of dx=3,
            // dy=4 passes 25 to sqrt.
            lastStep = (short)(speed * GameUtil.sqrt(dx * dx + dy * dy));
            AdaptiveCoder.setKeyframe(1, lastStep, position, coords);
            ObjectReaders.readSelectionScreen(data, 47).setParent(this);
            chaserTimer.restart();
            chaserTimer.reset();
            chaserTimer.unlock();
        }
    }

    /**
     * Stops the shared timer, then hands every child back to the wrapped group and puts that group
     * back right after this chaser before unlinking the chaser. The target is cleared even when it
     * was already null.
     */
    public final void detach() {
        Bitmap data = GameCache.loadBank(155667);
        ScoreTracker chaserTimer = ObjectReaders.readScoreTracker(data, 46);
        chaserTimer.unregister();
        SpriteGroup parent = target;
        if (parent != null) {
            int i = countChildren();
            while(true) {
                --i;
                if (i < 0) {
                    break;
                }

                Widget3 component = childAt(0);
                component.setContainer(parent);
            }

            parent.setContainer(container);
            parent.insertAfter(this);
            setContainer((SpriteGroup)null);
        }

        target = null;
    }

    public final void onEvent(int kind, boolean reading, AnimatedNode node) {
        if (kind == 109) {
            applyCommand(reading, node);
        } else {
            super.onEvent(kind, reading, node);
        }
    }
}
