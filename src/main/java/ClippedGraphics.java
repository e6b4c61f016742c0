/*
 * Draws on a MIDP Graphics through a Sprite's offset and bounds fields. Rectangles are clipped
 * against the bounds rectangle before filling, images are drawn as clipped source regions, and the
 * render bounds can be cleared to an RGB triple. Every drawing path sets the Graphics clip itself
 * and leaves it set afterwards, so callers must not rely on an earlier clip surviving.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ClippedGraphics extends Sprite
{
    public Graphics graphics;

    public ClippedGraphics(int[] size)
    {
        super(size);
    }

    public final void paintFrame(short x, short y, short width, short height, boolean filled, int r, int g, int b, int alpha)
    {
        // Coordinates are shifted by the sprite offset first; the bounds tests below compare
        // against these shifted values.
        short left = (short) (x + this.offsetX);
        short top = (short) (y + this.offsetY);

        PackedFlags.getMaxValue();
        setColorRgbTriple(r, g, b);

        if (!filled)
        {
            // Outline only: draw each edge that lies inside the clip bounds
            if (this.boundsY <= top)
            {
                clipAndFill(left, top, width, (short) 1);
            }
            if (this.boundsX <= left)
            {
                clipAndFill(left, top, (short) 1, height);
            }
            if (this.boundsY + this.boundsH >= top + height)
            {
                // The bottom and right edges are one pixel thick, at top+height-1 and
                // left+width-1, so a 10-pixel-high frame at top 20 has its bottom edge on row 29.
                clipAndFill(left, (short) (top + height - 1), width, (short) 1);
            }
            if (this.boundsX + this.boundsW >= left + width)
            {
                clipAndFill((short) (left + width - 1), top, (short) 1, height);
            }
        }
        else
        {
            clipAndFill(left, top, width, height);
        }
    }

    private void fillRectangle(int x, int y, int width, int height)
    {
    	graphics.fillRect(x, y, width, height);
    }

    private void setClipRect(int x, int y, int width, int height)
    {
    	graphics.setClip(x, y, width, height);
    }

    private int getColor()
    {
    	return graphics.getColor();
    }

    private void setColorRgb(int rgb)
    {
    	// Masking to 24 bits keeps only the RGB part of the saved colour before it is restored.
    	setColor(rgb & 0xffffff);
    }

    private void setColor(int rgb)
    {
    	graphics.setColor(rgb);
    }

    private void setColorRgbTriple(int r, int g, int b)
    {
    	setColorChannels(r, g, b);
    }

    private void setColorChannels(int red, int green, int blue)
    {
    	graphics.setColor(red, green, blue);
    }

    private void drawImageRegion(Image image, int x, int y, int width, int height, int transform, int posX, int posY, int anchor)
    {
    	graphics.drawRegion(image, x, y, width, height, PackedFlags.getHigh(transform), posX, posY, anchor);
    }

    private void clip(int x, int y, int width, int height)
	{
	    setClipRect(x, y, width, height);
	}

    public final void drawPiece(SpriteData spriteData, int x, int y, int srcX, int srcY, int width, int height, int transform)
    {
        clip(x, y, width, height);

        PackedFlags.getMaxValue();
        // 0x14 is Graphics.TOP | Graphics.LEFT, so (x, y) is the region's top-left corner. The
        // transform passes through getStyle here and getHigh in drawImageRegion.
        drawImageRegion(spriteData.getImage(), srcX, srcY, width, height, PackedFlags.getStyle(transform), x, y, 0x14);
    }

    private void clipAndFill(short x, short y, short width, short height)
    {
    	int boundsX = this.boundsX;
    	int boundsY = this.boundsY;
    	int boundsWidth = this.boundsW;
    	int boundsHeight = this.boundsH;
    	
        int boundsRight = boundsX + boundsWidth;
        int right = x + width;
        int boundsBottom = boundsY + boundsHeight;
        int bottom = y + height;
        // The fill is the intersection of the rectangle with the bounds. Example: bounds
        // (0,0,100,100) and rectangle (90,10,20,5) give left 90 and right min(100,110), so the
        // width is 10. With no overlap the width or height is zero or less, and MIDP's fillRect
        // draws nothing.
        int clipLeft = boundsX > x ? boundsX : x;

        int clipTop = boundsY > y ? boundsY : y;
        int clipRight = boundsRight < right ? boundsRight : right;
        int clipBottom = boundsBottom < bottom ? boundsBottom : bottom;
        width = (short) (clipRight - clipLeft);
        height = (short) (clipBottom - clipTop);

        clip(clipLeft, clipTop, width, height);
        fillRectangle(clipLeft, clipTop, width, height);
    }

    public final void load(short[] rgb)
    {
        short x = RectUtil.getX(RenderHolder.getBounds());
        short y = RectUtil.getY(RenderHolder.getBounds());
        short width = RectUtil.getWidth(RenderHolder.getBounds());
        short height = RectUtil.getHeight(RenderHolder.getBounds());
        // The current colour is saved so the fill below does not change the colour seen by later
        // drawing; the clip is not restored.
        int color = getColor();

        clip(x, y, width, height);

        setColorRgbTriple(ShortTriple.getFirst(rgb), ShortTriple.getSecondValue(rgb), ShortTriple.getThirdValue(rgb));
        fillRectangle(x, y, width, height);
        setColorRgb(color);
    }
}
