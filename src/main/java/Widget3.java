/**
 * Base of the widget tree. Each widget keeps its rectangle relative to its container, passes
 * commands up the container chain through broadcast, and asks GameRoot for focus. Geometry and
 * visibility setters invalidate before and after the change, so both the old and new areas get
 * redrawn, then call the matching hook. A widget counts as attached only when the top of its chain
 * is the GameRoot instance.
 */
public abstract class Widget3 extends Listener {
    public short x;
    public short y;
    public short width;
    public short height;
    public Widget3 nextSibling;
    public SpriteGroup container;
    public boolean visible = true;

    public abstract void paint(Sprite g);

    public void onVisibilityChanged() {
    }

    public void onBoundsChanged() {
    }

    public void onAttachChanged(boolean attached) {
        if (attached) {
            return;
        }
        GameRoot rootPanel = GameRoot.getInstance();
        if (rootPanel.focusWidget == this) {
            // Detaching the focused widget asks the root panel to take focus.
            rootPanel.requestFocus();
        }
    }

    public void onEvent(int eventType, boolean before, AnimatedNode data) {
        if (before) {
            // Before the event, values from data are applied: 1 is position, 2 is size, 3 is size
            // kept around the current center, 4 is full bounds and 5 is visibility. After the
            // event, the same properties are written back into data. Other types go to the
            // superclass.
            switch (eventType) {
                case 0x01:
                case 0x02:
                case 0x03:
                    short x = data.getX();
                    short y = data.getY();
                    switch (eventType) {
                        case 1:
                            setPosition(x, y);
                            break;
                        case 2:
                            setSize(x, y);
                            break;
                        default:
                            // Centering rounds down: x 10 and width 40 give center 30, so a new
                            // width of 20 gives x 20.
                            setBounds((short) ((this.x + (this.width >> 1)) - (x >> 1)), (short) ((this.y + (this.height >> 1)) - (y >> 1)), x, y);
                            break;
                    }
                    return;
                case 0x04:
                    short[] bounds = data.getBounds();
                    setBounds(RectUtil.getX(bounds), RectUtil.getY(bounds), RectUtil.getWidth(bounds), RectUtil.getHeight(bounds));
                    return;
                case 0x05:
                    setVisible(data.isOdd());
                    return;
            }
        } else {
            switch (eventType) {
                case 0x01:
                    data.setOffset(this.x, this.y);
                    return;
                case 0x02:
                case 0x03:
                    data.setOffset(this.width, this.height);
                    return;
                case 0x04:
                    data.setBounds(this.x, this.y, this.width, this.height);
                    return;
                case 0x05:
                    data.setFlag(this.visible);
                    return;
            }
        }
        super.onEvent(eventType, before, data);
    }

    public void load(Bitmap is) {
        this.x = is.readShort();
        this.y = is.readShort();
        this.width = is.readShort();
        this.height = is.readShort();
        // Fields are read in stream order: four shorts, then a byte whose lowest bit is the
        // visibility flag.
        this.visible = (is.readByte() & 0x01) != 0;
    }

    public static Widget3 asWidget(Object obj) {
        // A non-widget argument throws ClassCastException.
        return (Widget3) obj;
    }

    public final void setContainer(SpriteGroup newParent) {
        if (this.container != null) {
            // Detach is reported while the widget is still in its old container, so isAttached can
            // still succeed. Attach is reported only after appending.
            notifyAttached(false);
            this.container.removeChild(this);
        }
        this.container = newParent;
        if (newParent != null) {
            newParent.appendChild(this);
            notifyAttached(true);
        }
    }

    public final void requestFocus() {
        GameRoot.getInstance().setFocus(this);
    }

    public final void notifyFocus(boolean focused) {
        broadcast(this, -128, focused ? 1 : 0);
    }

    public Widget3 getRoot() {
        return this;
    }

    public final boolean isCurrent() {
        return isInChain(GameRoot.getInstance().focusWidget);
    }

    /**
     * True when this widget is the given one or any of its ancestors; a null argument gives false.
     */
    public final boolean isInChain(Widget3 widgetToCheck) {
        Widget3 parent = widgetToCheck;
        while (parent != null) {
            if (parent == this) {
                return true;
            }
            parent = parent.container;
        }
        return false;
    }

    public final int getDepth() {
        // Counts the widget itself, so a widget without a container has depth 1.
        int depth = 0;
        Widget3 widget = this;
        do {
            depth++;
            widget = widget.container;
        } while (widget != null);
        return depth;
    }

    public final void broadcast(Widget3 sender, int type, int data) {
        Widget3 cursor = this;
        do {
            // Each level offers the command to onEvent, then to onCommand. The first true stops
            // it; otherwise it climbs until the top container.
            if (cursor.onEvent(sender, type, data)) {
                return;
            }
            if (cursor.onCommand(sender, type, data)) {
                return;
            }
            cursor = cursor.container;
        } while (cursor != null);
    }

    public boolean onEvent(Widget3 sender, int commandType, int data) {
        return false;
    }

    public boolean onCommand(Widget3 sender, int commandType, int data) {
        return false;
    }

    public final void setBounds(short x, short y, short width, short height) {
        requestRepaint();
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        onBoundsChanged();
        requestRepaint();
    }

    public final void setPosition(short x, short y) {
        requestRepaint();
        this.x = x;
        this.y = y;
        onBoundsChanged();
        requestRepaint();
    }

    public final short getAbsoluteY() {
        SpriteGroup parent = this.container;
        if (parent != null) {
            // Each parent's offset is subtracted: a parent at 100 with offsetY 20 and an own y of
            // 30 give 110.
            return (short) (parent.getAbsoluteY() - parent.offsetY + this.y);
        }
        return this.y;
    }

    public final short getAbsoluteX() {
        SpriteGroup parent = this.container;
        if (parent != null) {
            return (short) (parent.getAbsoluteX() - parent.offsetX + this.x);
        }
        return this.x;
    }

    public final short getMaxY() {
        // Inclusive last coordinate: y 10 and height 5 give 14.
        return (short) (this.y + this.height - 1);
    }

    public final short getMaxX() {
        return (short) (this.x + this.width - 1);
    }

    public final void centerIn(short areaX, short areaY, short areaWidth, short areaHeight) {
        // Unlike the setters, this neither invalidates nor calls onBoundsChanged. Odd leftover
        // space rounds down, so area 100 and width 41 give offset 29.
        this.x = (short) (areaX + ((areaWidth - this.width) >> 1));
        this.y = (short) (areaY + ((areaHeight - this.height) >> 1));
    }

    public final void setSize(short width, short height) {
        requestRepaint();
        this.width = width;
        this.height = height;
        onBoundsChanged();
        requestRepaint();
    }

    public final void setVisible(boolean visible) {
        // Because requestRepaint skips hidden widgets, hiding invalidates through the first call
        // and showing through the second.
        if (this.visible != visible) {
            requestRepaint();
            this.visible = visible;
            onVisibilityChanged();
            requestRepaint();
        }
    }

    public final void raise() {
        // Needs a container: a detached widget throws NullPointerException here, and in lower,
        // insertAfter and insertBefore.
        this.container.moveToEnd(this);
        requestRepaint();
    }

    public final void lower() {
        this.container.prependChild(this);
        requestRepaint();
    }

    public final void insertAfter(Widget3 after) {
        this.container.moveAfter(this, after);
        requestRepaint();
    }

    public final void insertBefore(Widget3 before) {
        this.container.moveBefore(this, before);
        requestRepaint();
    }

    public final boolean isAttached() {
        Widget3 node = this;
        Widget3 top;
        do {
            top = node;
            node = node.container;
        } while (node != null);
        return top == GameRoot.getInstance();
    }

    public final void requestRepaint() {
        if (visible) {
            RenderHolder.getRenderer().invalidate(this);
        }
    }

    public final void notifyAttached(boolean attached) {
        // Widgets outside the root's tree get neither a repaint nor onAttachChanged.
        if (isAttached()) {
            requestRepaint();
            onAttachChanged(attached);
        }
    }

    public final void setBoundsArray(short[] a) {
        setBounds(RectUtil.getX(a), RectUtil.getY(a), RectUtil.getWidth(a), RectUtil.getHeight(a));
    }

    public final short[] getBoundsArray() {
        return RectUtil.makeRect(this.x, this.y, this.width, this.height);
    }
}
