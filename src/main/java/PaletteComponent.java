/**
 * Widget that fills its bounds with a frame coloured from a three-short palette. On event 8 it
 * syncs with an AnimatedNode: when reading, it takes the node's colours and repaints only if they
 * differ from its palette, and otherwise it writes its palette to the node. Other events go to
 * Widget3. load reads the base widget data first and then the three palette shorts, so the stream
 * must follow that order.
 */
public final class PaletteComponent extends Widget3
{

    public final void paint(Sprite painter)
    {
        drawPalette(painter, x, y, width, height);
    }

    private void drawPalette(Sprite painter, short x, short y, short width, short height)
    {
        painter.drawFrame(x, y, width, height, true, ShortTriple.getFirst(palette), ShortTriple.getSecondValue(palette), ShortTriple.getThirdValue(palette));
    }

    public final void onEvent(int event, boolean reading, AnimatedNode node)
    {
        switch(event)
        {
        case 8:
            if(reading)
            {
                setPalette(node.getColors());
            } else
            {
                node.setColors(palette);
            }
            return;

        default:
            super.onEvent(event, reading, node);
            return;
        }
    }

    public final void load(Bitmap bitmap)
    {
        super.load(bitmap);
        ShortTriple.readShorts(bitmap, palette);
    }

    public PaletteComponent()
    {
        palette = ShortTriple.newShortTriple();
    }

    public final void setPalette(short rgb[])
    {
        if(!ShortTriple.equalsTriple(rgb, palette))
        {
            ShortTriple.copyInto(rgb, palette);
            requestRepaint();
        }
    }

    public short palette[];
}
