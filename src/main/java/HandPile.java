/**
 * List screen with five entries, each showing a text laid out in a component group from the data
 * block, plus a footer built from two texts placed around the app version. Commands go first to
 * the group of the selected entry and then to ListLayout.
 */
public final class HandPile extends ListLayout
{
    public HandPile(int id, int layer)
    {
        super(id, layer, Categories.hashKey(-25), false);
    }

    public final short getFrameHeight()
    {
        return 146;
    }

    public final void setupItem(FrameAnimation item)
    {
        SelectorGroup box = this.itemList;
        int index = box.selectedIndex;
        index = RandomUtil.max(index, 0);
        SwitchBox card = box.getItem2(index);
        item.setContainer(card);
        item.requestRepaint();
    }

    public final void attach()
    {
        super.attach();
    }

    public final boolean onCommand(Widget3 widget, int id, int param)
    {
        boolean handled = false;
        SelectorGroup box = this.itemList;
        int index = box.selectedIndex;

        if (index >= 0)
        {
            Bitmap bank = this.dataBlock;
            // Entry i maps to the group at data-block slot 11 + i, the same slots that
            // refreshContent fills.
            ComponentGroup group = ObjectReaders.readComponentGroup(bank, 11 + index);
            handled = group.onCommand(widget, id, param);
        }

        if (!handled)
        {
            handled = super.onCommand(widget, id, param);
        }

        return handled;
    }

    public final void refreshContent()
    {
        Bitmap bank = this.dataBlock;
        int i = 0;

        // Slots 4–8 hold the entry texts and 11–15 their groups; slots 9 and 10 surround the
        // version string in the footer group at 16.
        while (i < 5)
        {
            ComponentGroup group = ObjectReaders.readComponentGroup(bank, 11 + i);
            ShortText text = ObjectReaders.readText(bank, 4 + i);
            ScrollLayout.layoutScroll(group, text);
            colorArrows(group);
            i = (i + 1);
        }

        ComponentGroup footer = ObjectReaders.readComponentGroup(bank, 16);
        ShortText text = new ShortText();
        text.plus(ObjectReaders.readText(bank, 9));
        text.plus(new ShortText(GameRoot.getAppVersion()));
        text.plus(ObjectReaders.readText(bank, 10));

        ScrollLayout.layoutScroll(footer, text);
        colorArrows(footer);
        // The selection goes back to the first entry before the base refresh runs.
        this.itemList.selectItem(0);
        super.refreshContent();
    }
}
