public final class PaletteComponent extends Widget3
{

    public final void paint(Sprite painter)
    {
        drawPalette(painter, x, y, width, height);
    }

    private void drawPalette(Sprite painter, short word0, short word1, short word2, short word3)
    {
        boolean flag = true;
        int i = ShortTriple.getFirst(palette);
        int j = ShortTriple.getSecondValue(palette);
        int k = ShortTriple.getThirdValue(palette);
        painter.drawFrame(word0, word1, word2, word3, flag, i, j, k);
    }

    public final void onEvent(int i, boolean flag, AnimatedNode animatednode)
    {
        switch(i)
        {
        case 8: // '\b'
            if(flag)
            {
                short aword0[] = animatednode.getColors();
                setPalette(aword0);
            } else
            {
                animatednode.setColors(palette);
            }
            return;

        default:
            super.onEvent(i, flag, animatednode);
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

    public final void setPalette(short aword0[])
    {
        if(!ShortTriple.equalsTriple(aword0, palette))
        {
            ShortTriple.copyInto(aword0, palette);
            requestRepaint();
        }
    }

    public short palette[];
}
