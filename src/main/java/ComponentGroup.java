public class ComponentGroup extends SpriteGroup {
    public SpriteGroup frame;
    public boolean centered;
    public SwitchBox nextArrow;
    public SwitchBox prevArrow;
    public int capacity;
    public boolean vertical = true;
    public int count;
    public Widget3[] items;

    public void move(int i) {
        scroll(i, true);
    }

    public void load(Bitmap bitmap) {
        super.load(bitmap);
        this.prevArrow = SwitchBox.cast(bitmap.readValue((byte) 97, true, false));
        this.nextArrow = SwitchBox.cast(bitmap.readValue((byte) 97, true, false));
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

    public static ComponentGroup cast5(Object obj) {
        return (ComponentGroup) obj;
    }

    public final void setCapacity(int i) {
        this.capacity = i;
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

    public final short getPosition() {
        return this.vertical ? getEndX() : getEndY();
    }

    public final void updateArrows(int i) {
        if (this.prevArrow != null) {
            boolean z = i != 0;
            this.prevArrow.setFlipped(z);
            this.nextArrow.setFlipped(z);
        }
    }

    public final void adjustFrame() {
        if (this.count > 0) {
            Widget3 first = firstVisible();
            Widget3 last = lastVisible();
            SpriteGroup frame = this.frame;
            boolean z2 = this.vertical ? getEndX() > frame.height : getEndY() > frame.width;
            short offsetX = frame.offsetX;
            short offsetY = frame.offsetY;
            if (!this.centered || z2) {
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

    public boolean onCommand(Widget3 widget, int i, int i2) {
        if (i == -114) {
            adjustFrame();
            return true;
        } else if (i == -128) {
            updateArrows(i2);
            return false;
        } else if (i == -125) {
            boolean onPrev = this.prevArrow != null && this.prevArrow.isInChain(widget);
            boolean onNext = this.nextArrow != null && this.nextArrow.isInChain(widget);
            if ((i2 == 0 || 3 == i2) && (onPrev || onNext)) {
                broadcast(this, -111, 1);
            }
        } else if (i == -121 || i == -120 || i == -119) {
            int i3 = 0;
            if (this.vertical) {
                if (i2 == 1) {
                    i3 = -1;
                } else if (i2 == 2) {
                    i3 = 1;
                }
            } else if (i2 == 3) {
                i3 = -1;
            } else if (i2 == 4) {
                i3 = 1;
            }
            if (i3 != 0) {
                if (this.count <= 0) {
                    return true;
                }
                if (this.prevArrow != null) {
                    (i3 == 1 ? this.prevArrow : this.nextArrow).setSelected(-121 != i);
                } else if (-121 == i) {
                    broadcast(this, -111, 1);
                }
                if (i == -119) {
                    move(i3);
                }
                return true;
            }
            if (handleKey(i, i2)) {
                return true;
            }
        }
        return super.onCommand(widget, i, i2);
    }

    public final void refresh() {
        updateArrowState();
        updateScrollArrows();
    }

    public final Widget3[] newItemArray() {
        return new Widget3[this.capacity];
    }

    public final void updateArrowState() {
        if (this.prevArrow != null) {
            boolean z = false;
            if (this.count > 0) {
                short[] pair = ShortPair.newPair();
                SpriteGroup frame = this.frame;
                Widget3 firstVisible = firstVisible();
                frame.computeOffset(pair, firstVisible, false);
                boolean z2 = ShortPair.getFirst(pair) == 0;
                boolean z3 = ShortPair.getSecond(pair) == 0;
                frame.computeOffset(pair, lastVisible(), true);
                boolean z4 = ShortPair.getFirst(pair) == 0;
                boolean z5 = ShortPair.getSecond(pair) == 0;
                if (!z2 || !z3 || !z4 || !z5) {
                    z = true;
                }
            }
            this.prevArrow.setVisible(z);
            this.nextArrow.setVisible(z);
        }
    }

    public final Widget3 firstVisible() {
        Widget3[] items = this.items;
        for (int i = 0; i < this.count; i++) {
            Widget3 widget3 = items[i];
            if (widget3.visible && this.frame.isInChain(widget3.container)) {
                return widget3;
            }
        }
        return items[0];
    }

    public final Widget3 lastVisible() {
        Widget3[] items = this.items;
        for (int i = this.count - 1; i >= 0; i--) {
            Widget3 widget3 = items[i];
            if (widget3.visible && this.frame.isInChain(widget3.container)) {
                return widget3;
            }
        }
        return this.items[this.count - 1];
    }

    public final short getEndX() {
        Widget3 lastVisible = lastVisible();
        short absoluteY = lastVisible.getAbsoluteY();
        return (short) ((lastVisible.height + absoluteY) - firstVisible().getAbsoluteY());
    }

    public final short getEndY() {
        Widget3 lastVisible = lastVisible();
        short absoluteX = lastVisible.getAbsoluteX();
        return (short) ((lastVisible.width + absoluteX) - firstVisible().getAbsoluteX());
    }

    public void updateScrollArrows() {
        if (this.prevArrow != null && this.count > 0) {
            short[] pair = ShortPair.newPair();
            this.frame.computeOffset(pair, firstVisible(), false);
            this.nextArrow.setEnabled((this.vertical ? ShortPair.getSecond(pair) : ShortPair.getFirst(pair)) < 0);
            this.frame.computeOffset(pair, lastVisible(), true);
            this.prevArrow.setEnabled((this.vertical ? ShortPair.getSecond(pair) : ShortPair.getFirst(pair)) > 0);
        }
    }

    public void scroll(int i, boolean z) {
        int i2 = -1;
        short[] pair = ShortPair.newPair();
        Widget3[] items = this.items;
        if (i == 1) {
            int i3 = 0;
            while (true) {
                if (i3 >= this.count) {
                    break;
                }
                this.frame.computeOffset(pair, items[i3], true);
                if (((this.vertical && ShortPair.getSecond(pair) > 0) || (!this.vertical && ShortPair.getFirst(pair) > 0)) && items[i3].visible) {
                    i2 = i3;
                    break;
                }
                i3++;
            }
        } else {
            int i4 = this.count - 1;
            while (true) {
                if (i4 < 0) {
                    break;
                }
                this.frame.computeOffset(pair, items[i4], false);
                if (((this.vertical && ShortPair.getSecond(pair) < 0) || (!this.vertical && ShortPair.getFirst(pair) < 0)) && items[i4].visible) {
                    i2 = i4;
                    break;
                }
                i4--;
            }
        }
        if (i2 >= 0) {
            if (items[i2] instanceof FrameAnimation) {
                this.frame.moveBy((short) 0, (short) (i * ((FrameAnimation) items[i2]).getFrame()));
            } else {
                this.frame.adjustOffset(items[i2], 1 == i);
            }
            updateScrollArrows();
            broadcast(this, -111, 0);
        }
    }

    public boolean handleKey(int i, int i2) {
        return false;
    }
}
