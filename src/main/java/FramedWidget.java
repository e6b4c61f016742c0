/**
 * Lays an inner sprite group inside four margins and, when built with a border, adds a border
 * strip and a text painter, all loaded from one data bank. setActive, restoreState, pulseUpdate
 * and updateBounds use the painter, so they need setFrameOptions to have run with enableBorder
 * true. Each setMargin relays out at once, and the sign of borderWidth doubles as the border's
 * visibility flag.
 */
public class FramedWidget extends TypedDispatcher {
    /**
     * Indices 0 to 3 are the layout's left, right, top and bottom insets; 4 and 5 inset the
     * painter horizontally, and 6 is added to its y.
     */
    public static final int[] DEFAULT_MARGINS = {6, 6, 2, 4, 0, 0, 0, 0};

    public short[] margins = new short[DEFAULT_MARGINS.length];
    public SpriteGroup layout;
    public FrameAnimation painter;
    public FramedWidget2 border;
    public short borderWidth;

    public void setFrame(short x, short y, short w, short h, int imageId) {
        setFrameData(x, y, w, h, imageId, null);
    }

    public FramedWidget() {
        // Created before the margin loop, because each setMargin runs onBoundsChanged, which sets
        // this layout's bounds; border is still null then, so that branch is skipped.
        this.layout = new SpriteGroup();
        for (int i = 0; i < DEFAULT_MARGINS.length; i++) {
            setMargin(i, (short) DEFAULT_MARGINS[i]);
        }
        this.layout.setContainer(this);
    }

    public void setFrameData(short x, short y, short w, short h, int imageId, Object data) {
        setFrameOptions(x, y, w, h, imageId, data, true);
    }

    public final void onBoundsChanged() {
        super.onBoundsChanged();
        short left = getMargin(0);
        short top = getMargin(2);
        short right = getMargin(1);
        short bottom = getMargin(3);
        // With the default margins and a 100 by 40 widget, the layout gets x 6, y 2, width 88 and
        // height 34.
        this.layout.setBounds(left, top, (short) (this.width - right - left), (short) (this.height - bottom - top));
        if (this.border != null) {
            // The strip takes the larger of its current height and borderWidth, capped at the
            // widget's height; a hidden, negative borderWidth loses to any non-negative strip
            // height.
            this.border.setSize(this.width, RandomUtil.min(this.height, RandomUtil.max(this.border.height, this.borderWidth)));
            updateBounds();
        }
    }

    public final void update() {
        notifyChanged();
    }

    public void setFrameOptions(short x, short y, short w, short h, int imageId, Object data, boolean enableBorder) {
        // The frame image sits at imageId + 5 and the border image at imageId + 11 in this bank,
        // the same offsets loadSlot uses; the painter font is entry 4.
        Bitmap dataBlock = GameCache.loadBank(147474);
        super.update(ObjectReaders.readFrameData(dataBlock, imageId + 5));
        setRange(x, y, w, h);
        this.listener = data;
        if (enableBorder) {
            FramedWidget2 border = new FramedWidget2();
            FrameData borderImage = ObjectReaders.readFrameData(dataBlock, imageId + 11);
            this.borderWidth = borderImage.cellOriginY((short) 0);
            border.update(borderImage);
            border.setBounds((short) 0, (short) 0, w, this.borderWidth);
            border.setContainer(this);
            this.border = border;
            StreamSlot painterImage = ObjectReaders.readStreamSlot(dataBlock, 4);
            FrameAnimation painter = new FrameAnimation();
            painter.setFont(painterImage);
            painter.setContainer(this);
            this.painter = painter;
            updateBounds();
        }
    }

    public final void setSlot(int slot) {
        loadSlot(slot);
    }

    public final void setActive(boolean enabled) {
        setBorderVisible(enabled);
        this.border.setVisible(enabled);
        this.painter.setVisible(enabled);
    }

    public final void readState(ShortText in) {
        restoreState(in);
        pulseUpdate();
    }

    public final void restoreState(ShortText contents) {
        this.painter.setBuffer(contents);
    }

    public final void setMargin(int index, short value) {
        this.margins[index] = value;
        relayout();
    }

    public final short getMargin(int index) {
        return this.margins[index];
    }

    public final void pulseUpdate() {
        this.painter.setMode((byte) 1);
    }

    public final short getBorderOffset() {
        return RandomUtil.max((short) 0, this.borderWidth);
    }

    public void notifyChanged() {
        GameUtil.clearChildren(this);
    }

    public final void relayout() {
        onBoundsChanged();
    }

    public final void setShown(boolean enabled) {
        super.setShown(enabled);
    }

    public void loadSlot(int slot) {
        Bitmap dataBlock = GameCache.loadBank(147474);
        if (this.border != null) {
            FrameData borderImage = ObjectReaders.readFrameData(dataBlock, slot + 11);
            this.border.update(borderImage);
        }
        // Any slot swaps the border image when a border exists, but only slots below 6 replace the
        // frame image.
        if (slot < 6) {
            FrameData image = ObjectReaders.readFrameData(dataBlock, slot + 5);
            update(image);
        }
    }

    public void updateBounds() {
        short cellH = (short) this.painter.font.getHeight();
        short borderOffset = getBorderOffset();
        // Centres the painter line in the strip: offset 20, cell height 12 and margin 6 of 0 give
        // y 4; with the border hidden, y becomes -6.
        short y = (short) ((borderOffset - cellH) / 2 + this.margins[6]);
        this.painter.setBounds(this.margins[4], y, (short) (this.width - this.margins[4] - this.margins[5]), cellH);
    }

    public final boolean isBorderVisible() {
        return this.borderWidth > 0;
    }

    public final int getContentHeight() {
        return this.painter.font.stringWidth(this.painter.buffer);
    }

    public final void setBorderVisible(boolean visible) {
        if (isBorderVisible() != visible) {
            // Negating keeps the magnitude, so hiding then showing restores the same width; a
            // width of 0 stays 0 and so can never report visible.
            this.borderWidth = (short) (-this.borderWidth);
        }
    }
}
