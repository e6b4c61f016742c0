public class PlacedItem extends SpriteGroup
{

    public final void clearOverlay()
    {
        int i = getSubIndex();
        setPacked(0x4000000, i);
    }

    public void onTick()
    {
    }

    public final void reset()
    {
        onTick();
    }

    public static int increment(int i)
    {
        return i + 1;
    }

    public final void setOffset2(short word0, short word1)
    {
        offsetX2 = word0;
        offsetY2 = word1;
    }

    public final void moveTo(short word0, short word1, int i)
    {
        int j = getSubIndex();
        setPacked(i, j);
        short word2 = (short)(word0 + offsetX2);
        short word3 = (short)(word1 + offsetY2);
        if(word2 != x || word3 != y)
            setPosition(word2, word3);
    }

    public final void setSubIndex(int i)
    {
        int j = getGroup();
        setPacked(j, i);
    }

    public final void placeInGroup(int i)
    {
        Bitmap bitmap = GameCache.getCurrentBank();
        loadFrom(bitmap, i);
    }

    public PlacedItem(short word0, short word1, int i)
    {
        offsetX2 = word0;
        offsetY2 = word1;
        setPacked(0x4000000, i);
    }

    public static PlacedItem[] createArray(int count)
    {
        PlacedItem[] items = new PlacedItem[count];
        for(int i = 0; i < count; i++)
            items[i] = new PlacedItem((short)0, (short)0, 0);
        return items;
    }

    // the token of player index, items 3.. of the game screen section
    public final void configure(Player2 player, int index, int kind)
    {
        placeInGroup(3 + index);
    }

    public final void loadFrom(Bitmap bitmap, int i)
    {
        attach(Widget3.asWidget(bitmap.getObject(i)));
    }

    public final void attach(Widget3 widget3)
    {
        setSize(widget3.width, widget3.height);
        widget3.setContainer(this);
    }

    public final void reorder(int i, int j)
    {
        SpriteGroup spritegroup = container;
        if(spritegroup != null)
        {
            short word0 = spritegroup.countChildren();
            int k = word0 - 1;
            for(k = word0 - 1; spritegroup.childAt(k) != this && k > 0; k--);
            if(j < i)
            {
                for(int l = 0; l < k; l++)
                {
                    PlacedItem placeditem = (PlacedItem)spritegroup.childAt(l);
                    if(placeditem.packedState > j)
                    {
                        spritegroup.moveBefore(this, placeditem);
                        return;
                    }
                }

            } else
            {
                for(int i1 = word0 - 1; i1 > k; i1--)
                {
                    PlacedItem placeditem1 = (PlacedItem)spritegroup.childAt(i1);
                    if(placeditem1.packedState < j)
                    {
                        spritegroup.moveAfter(this, placeditem1);
                        return;
                    }
                }

            }
        }
    }

    public final int getGroup()
    {
        return packedState >> 4;
    }

    public final void onEvent(int i, boolean flag, AnimatedNode animatednode)
    {
        if(flag && i == 1)
        {
            short word0 = animatednode.getX();
            short word1 = animatednode.getY();
            int j = getGroup();
            moveTo(word0, word1, j);
        } else
        {
            super.onEvent(i, flag, animatednode);
        }
    }

    public final int getSubIndex()
    {
        return packedState & 0xf;
    }

    // Group in the high bits, sub-index in the low four bits
    public final void setPacked(int i, int j)
    {
        int k = packedState;
        int l = i << 4 | j;
        packedState = l;
        if(k != l)
            reorder(k, l);
    }

    public short offsetX2;
    public short offsetY2;
    public int packedState;
}
