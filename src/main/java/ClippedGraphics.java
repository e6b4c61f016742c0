import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ClippedGraphics extends Sprite
{
    public Graphics graphics;

    public ClippedGraphics(int[] d)
    {
        super(d);
    }

    public final void paintFrame(short x, short y, short width, short height, boolean flag, int i, int j, int k, int l)
    {
        short left = (short) (x + this.offsetX);
        short top = (short) (y + this.offsetY);

        PackedFlags.getMaxValue();
        setColorRgbTriple(i, j, k);

        if (!flag)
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

    private void fillRectangle(int a, int b, int c, int d)
    {
    	graphics.fillRect(a, b, c, d);
    }

    private void setClipRect(int a, int b, int c, int d)
    {
    	graphics.setClip(a, b, c, d);
    }

    private int getColor()
    {
    	return graphics.getColor();
    }

    private void setColorRgb(int a)
    {
    	setColor(a & 0xffffff);
    }

    private void setColor(int a)
    {
    	graphics.setColor(a);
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

    private void highRect(int x, int y, int width, int height)
	{
	    setClipRect(x, y, width, height);
	}

    public final void drawPiece(SpriteData spriteData, int x, int y, int srcX, int srcY, int width, int height, int transform)
    {
        highRect(x, y, width, height);

        PackedFlags.getMaxValue();
        drawImageRegion(spriteData.getImage(), srcX, srcY, width, height, PackedFlags.getStyle(transform), x, y, 0x14);
    }

    private void clipAndFill(short x, short y, short width, short height)
    {
    	int boundsX = this.boundsX;
    	int boundsY = this.boundsY;
    	int boundsWidth = this.boundsW;
    	int boundsHeight = this.boundsH;
    	
        int i = boundsX + boundsWidth;
        int j = x + width;
        int k = boundsY + boundsHeight;
        int l = y + height;
        int i1 = boundsX > x ? boundsX : x;

        int j1 = boundsY > y ? boundsY : y;
        int k1 = i < j ? i : j;
        int l1 = k < l ? k : l;
        width = (short) (k1 - i1);
        height = (short) (l1 - j1);

        highRect(i1, j1, width, height);
        fillRectangle(i1, j1, width, height);
    }

    public final void load(short[] rgb)
    {
        short x = RectUtil.getX(RenderHolder.getFrames());
        short y = RectUtil.getY(RenderHolder.getFrames());
        short width = RectUtil.getWidth(RenderHolder.getFrames());
        short height = RectUtil.getHeight(RenderHolder.getFrames());
        int color = getColor();

        highRect(x, y, width, height);

        setColorRgbTriple(ShortTriple.getFirst(rgb), ShortTriple.getSecondValue(rgb), ShortTriple.getThirdValue(rgb));
        fillRectangle(x, y, width, height);
        setColorRgb(color);
    }
}
