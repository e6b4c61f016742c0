/**
 * Sprite group placed at an offset from an anchor and kept in draw order among its siblings.
 * packedState holds depth << 4 | subIndex, so depth 2 with sub-index 3 gives 35; sub-indices must
 * stay within 0 to 15. The default depth 0x4000000 packs with sub-index 3 to 0x40000003. Whenever
 * the packed value changes, reorder keeps siblings ascending by it: a lower value moves the item
 * before the first earlier sibling with a higher one, and a higher value moves it after the last
 * later sibling with a lower one. Every sibling is cast to PlacedItem. Event 1 with a change makes
 * the item follow the node's position.
 */
public class PlacedItem extends SpriteGroup
{

    public final void resetDepth()
    {
        setPacked(0x4000000, getSubIndex());
    }

    public void onTick()
    {
    }

    public final void reset()
    {
        onTick();
    }

    public static int increment(int value)
    {
        return value + 1;
    }

    public final void setOffset2(short offsetX, short offsetY)
    {
        offsetX2 = offsetX;
        offsetY2 = offsetY;
    }

    public final void moveTo(short baseX, short baseY, int depth)
    {
        setPacked(depth, getSubIndex());
        short newX = (short)(baseX + offsetX2);
        short newY = (short)(baseY + offsetY2);
        if(newX != x || newY != y)
            setPosition(newX, newY);
    }

    public final void setSubIndex(int subIndex)
    {
        setPacked(getSortDepth(), subIndex);
    }

    public final void loadItem(int index)
    {
        loadFrom(GameCache.getCurrentBank(), index);
    }

    public PlacedItem(short offsetX, short offsetY, int subIndex)
    {
        offsetX2 = offsetX;
        offsetY2 = offsetY;
        setPacked(0x4000000, subIndex);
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
        loadItem(3 + index);
    }

    public final void loadFrom(Bitmap bitmap, int index)
    {
        attach(Widget3.asWidget(bitmap.getObject(index)));
    }

    public final void attach(Widget3 widget)
    {
        setSize(widget.width, widget.height);
        widget.setContainer(this);
    }

    public final void reorder(int oldState, int newState)
    {
        SpriteGroup parent = container;
        if(parent != null)
        {
            short count = parent.countChildren();
            int ownIndex = count - 1;
            for(ownIndex = count - 1; parent.childAt(ownIndex) != this && ownIndex > 0; ownIndex--);
            if(newState < oldState)
            {
                for(int index = 0; index < ownIndex; index++)
                {
                    PlacedItem item = (PlacedItem)parent.childAt(index);
                    if(item.packedState > newState)
                    {
                        parent.moveBefore(this, item);
                        return;
                    }
                }

            } else
            {
                for(int index = count - 1; index > ownIndex; index--)
                {
                    PlacedItem item = (PlacedItem)parent.childAt(index);
                    if(item.packedState < newState)
                    {
                        parent.moveAfter(this, item);
                        return;
                    }
                }

            }
        }
    }

    public final int getSortDepth()
    {
        return packedState >> 4;
    }

    public final void onEvent(int event, boolean changed, AnimatedNode node)
    {
        if(changed && event == 1)
        {
            moveTo(node.getX(), node.getY(), getSortDepth());
        } else
        {
            super.onEvent(event, changed, node);
        }
    }

    public final int getSubIndex()
    {
        return packedState & 0xf;
    }

    // Depth (the drawing order among siblings) in the high bits, sub-index in the low four bits
    public final void setPacked(int depth, int subIndex)
    {
        int oldState = packedState;
        int newState = depth << 4 | subIndex;
        packedState = newState;
        if(oldState != newState)
            reorder(oldState, newState);
    }

    public short offsetX2;
    public short offsetY2;
    public int packedState;
}
