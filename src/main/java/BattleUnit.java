/**
 * Framed widget that owns a wrapping text body and sizes itself around that text. setFrameOptions
 * builds the frame, applies the title font and parents the body to the frame's layout. layoutBody
 * measures the text and resizes the widget within a 125 by 147 limit. updateBounds then stretches
 * the body across the layout's width, and notifyChanged detaches the body before the base class is
 * notified.
 */
public class BattleUnit extends FramedWidget
{
    public FrameAnimation body;

    public final void setFrameData(short x, short y, short width, short height, int imageId, Object data)
    {
        setFrameOptions(x, y, width, height, imageId, data, true);
    }

    public BattleUnit()
    {
        this.body = new FrameAnimation();
        this.body.setWrapping(true);
    }

    public final void setBody(ShortText text)
    {
        this.body.setBuffer(text);
    }

    public final void layoutBody(ShortText text)
    {
        int borderOffset = this.getBorderOffset();
        // With a border showing, the minimum width is the content height plus 8, otherwise 0. The
        // same variable is reused below for the height.
        int j = this.isBorderVisible() ? this.getContentHeight() + 8 : 0;
        int textWidth = this.body.font.stringWidth(text);
        // Example: text 100 wide with margins 6 and 6 gives a width of 112, unless the border
        // minimum is larger.
        int width = RandomUtil.max(textWidth + this.getMargin(0) + this.getMargin(1), j);

        // Width is capped; the text is then wrapped to the remaining inner width
        if (width > 125)
        {
            width = 125;
            textWidth = 125 - this.getMargin(0) - this.getMargin(1);
        }
        // The height comes from wrapping the text at textWidth, so a capped width yields more
        // lines. The top and bottom margins and the border offset are added afterwards, and the
        // total is capped at 147.
        j = SpellUtil.textHeight(text, this.body.font, textWidth);

        j += this.getMargin(2) + this.getMargin(3) + borderOffset;
        if (j > 147)
        {
            j = 147;
        }

        this.resize((short) width, (short) j);
        this.updateBounds();
    }

    public void applyPalette(StreamSlot slot)
    {
        this.body.setFont(slot);
    }

    public final void setBodyVisible(boolean visible)
    {
        this.body.setVisible(visible);
    }

    public final void setFrameOptions(short x, short y, short width, short height, int imageId, Object data, boolean enableBorder)
    {
        super.setFrameOptions(x, y, width, height, imageId, data, enableBorder);

        if (enableBorder)
        {
            // The border offset is folded into margin 2, which layoutBody later adds to the
            // height.
            this.setMargin(2, (short) (this.getBorderOffset() + this.getMargin(2)));
            this.onBoundsChanged();
        }

        this.applyPalette(FontFactory.getTitleFont());
        this.body.setContainer(this.layout);
    }

    public void notifyChanged()
    {
        this.body.setContainer(null);
        super.notifyChanged();
    }

    public void loadSlot(int slot)
    {
        super.loadSlot(slot);
        // Only slots below 6 reset the body to the title font; higher slots keep the current font.
        if (slot < 6)
        {
            this.applyPalette(FontFactory.getTitleFont());
        }
    }

    public final void updateBounds()
    {
        super.updateBounds();

        Widget3 layout = this.layout;
        FrameAnimation animation = this.body;

        // The body sits at the layout's origin, spans its full width and keeps its own height.
        animation.setBounds((short) 0, (short) 0, layout.width, animation.height);
    }

    public final void setFrame(short x, short y, short width, short height, int imageId)
    {
        this.setFrameData(x, y, width, height, imageId, null);
    }
}
