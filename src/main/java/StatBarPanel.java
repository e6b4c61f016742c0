/**
 * Statistics page that fills rows of labels and bars from the data block. refreshContent measures
 * the six category labels to align the bars. It builds a gauge and a fill bar per category in two
 * sections, one by correct ratio and one by count against the pool size, and then writes the
 * counter texts. The bar arrays are created empty in the constructor and filled only by
 * refreshContent. release uses gaugeBars[0] to tell whether that has happened.
 */
public final class StatBarPanel extends ListLayout
{
    /**
     * Each array holds one bar per category, six in all; gauge/primary belong to the first section
     * and tertiary/secondary to the second.
     */
    public FramedWidget2[] primaryBars;
    public FramedWidget2[] secondaryBars;
    public FramedWidget2[] tertiaryBars;
    public FramedWidget2[] gaugeBars = new FramedWidget2[6];

    public final short getFrameHeight()
    {
        return this.itemList.height;
    }

    public StatBarPanel(int id, int handle)
    {
        super(id, handle, Categories.mixHash(-36), false);
        this.tertiaryBars = new FramedWidget2[6];
        this.primaryBars = new FramedWidget2[6];
        this.secondaryBars = new FramedWidget2[6];
        this.gaugeBars[0] = null;
    }

    public final void setupItem(FrameAnimation label)
    {
        SelectorGroup model = this.itemList;
        // A selectedIndex of -1 is clamped to 0, so the label always attaches to an existing item.
        int i = RandomUtil.max(model.selectedIndex, 0);

        label.setContainer(model.getItem2(i));
        label.requestRepaint();
    }

    public final void attach()
    {
        super.attach();
    }

    public final short getTopMargin()
    {
        return 0;
    }

    public final void release()
    {
        // refreshContent fills all four arrays in one pass, so a non-null gaugeBars[0] means every
        // entry can be detached.
        if (this.gaugeBars[0] != null)
        {
            for (int i = 0; i < 6; i++)
            {
                this.gaugeBars[i].setContainer(null);
                this.tertiaryBars[i].setContainer(null);
                this.primaryBars[i].setContainer(null);
                this.secondaryBars[i].setContainer(null);
            }
        }
        super.release();
    }

    private void showValue(int value)
    {
    	FrameAnimation label = ObjectReaders.readFrameAnimation(dataBlock, 9);
        // Block 10 holds a template whose placeholder 0 is replaced by the value, and the result
        // goes into label 9.
        ShortText text = new ShortText(ObjectReaders.readText(dataBlock, 10));

        SpellUtil.fillPlaceholder(text, 0, new ShortText(value));
        label.setBuffer(text);
    }

    private static int getPoolSize(int category)
    {
        return AnswerStats.getCategoryName(category);
    }

    public final boolean onCommand(Widget3 widget, int action, int event)
    {
        // Selector groups 4, 5 and 6 are the page's tabs; the group at 4 plus the selected index
        // gets the command first. Example: selection 1 routes to group 5.
        SelectorGroup selector = ObjectReaders.readSelectorGroup(dataBlock, 4 + itemList.selectedIndex);
        if (selector.onCommand(widget, action, event))
        {
            return true;
        }
        return super.onCommand(widget, action, event);
    }

    public final void refreshContent()
    {
        Bitmap source = dataBlock;
        FrameData frameData = ObjectReaders.readFrameData(source, 53);
        
        Statistics progress = GameState.getInstance().progress;
        StatCounters counters = progress.stats;
        
        AnswerStats stats = Statistics.getGlobal();
        SelectorGroup selector = ObjectReaders.readSelectorGroup(source, 4);

        GridLayout.layoutGrid(selector, 0, 0, true, true);
        this.colorArrows(selector);
        selector = ObjectReaders.readSelectorGroup(source, 5);
        GridLayout.layoutGrid(selector, 0, 0, true, true);
        this.colorArrows(selector);

        // Widest category label decides where the bars start
        short labelWidth = 0;
        Widget3 widget;
        int barWidth;

        for (int i = 0; i < 6; i++)
        {
            FrameAnimation label = ObjectReaders.readFrameAnimation(source, 11 + i);
            short textWidth = (short) label.font.stringWidth(label.buffer);

            if (textWidth > labelWidth)
            {
                labelWidth = textWidth;
            }
        }
        // Label 9 shows the overall percent correct; it is not part of the label width
        // measurement.
        showValue(stats.getPercentCorrect());

        for (int i = 0; i < 6; i++)
        {
            widget = ObjectReaders.readFrameAnimation(source, 11 + i);
            widget.setSize(labelWidth, widget.height);
            SpriteGroup group = ObjectReaders.readSpriteGroup(source, 17 + i);
            // Bars start 4 pixels after the widest label and fill the rest of an 80-pixel row, 9
            // pixels high.
            group.setBounds((short) (labelWidth + 4), (short) 2, (short) (80 - labelWidth), (short) 9);
            FramedWidget2[] barArray = this.gaugeBars;
            FramedWidget2 bar = new FramedWidget2();
            barArray[i] = bar;
            // Block 53 is the shared background frame, sized to the whole group; the per-category
            // fill frames come from blocks 47–52.
            bar.update(frameData);
            bar.setSize(group.width, group.height);
            bar.setContainer(group);
            barArray = this.primaryBars;
            bar = new FramedWidget2();
            barArray[i] = bar;
            bar.update(ObjectReaders.readFrameData(source, 47 + i));
            bar.setContainer(group);
            barWidth = 14;
            int percent = 0;
            short correct = stats.getCorrect(i);
            short total = stats.getTotal(i);
            // The fill is 14 wide at minimum. Example: group width 60, 3 correct of 12 gives 14 +
            // 3*46/12 = 25 and a percent of 300/12 = 25. With no answers or no correct ones the
            // bar stays at 14 and shows 0%.
            if (total > 0 && correct > 0)
            {
                barWidth = 14 + correct * (group.width - 14) / total;
                percent = correct * 100 / total;
            }
            bar.setSize((short) barWidth, group.height);
            FrameAnimation label = ObjectReaders.readFrameAnimation(source, 23 + i);
            ShortText percentText = new ShortText(percent);
            percentText.insertAt(percentText.length(), (short) '%');
            label.setBuffer(percentText);
        }

        for (int i = 0; i < 6; i++)
        {
            widget = ObjectReaders.readFrameAnimation(source, 29 + i);
            widget.setSize(labelWidth, widget.height);
            SpriteGroup group = ObjectReaders.readSpriteGroup(source, 35 + i);
            group.setBounds((short) (labelWidth + 4), (short) 2, (short) (80 - labelWidth), (short) 9);
            FramedWidget2[] barArray = this.tertiaryBars;
            FramedWidget2 bar = new FramedWidget2();
            barArray[i] = bar;
            bar.update(frameData);
            bar.setSize(group.width, group.height);
            bar.setContainer(group);
            barArray = this.secondaryBars;
            bar = new FramedWidget2();
            barArray[i] = bar;
            bar.update(ObjectReaders.readFrameData(source, 47 + i));
            bar.setContainer(group);
            barWidth = 14;
            int category = Categories.identity(i);
            int poolSize = getPoolSize(category);
            // The count is capped at the pool size, so the bar never exceeds the group width.
            // Example: total 50 and pool 40 give count 40 and a full-width bar. A count of 0 also
            // avoids dividing by a pool of 0.
            int count = RandomUtil.min(stats.getTotal(i), poolSize);
            if (count > 0)
            {
                barWidth = 14 + count * (group.width - 14) / poolSize;
            }

            bar.setSize((short) barWidth, group.height);
            FrameAnimation label = ObjectReaders.readFrameAnimation(source, 41 + i);

            label.setBuffer(new ShortText(count));
        }

        // Labels 54–58 receive counters 3, the progress total, counters 0 and 1, and the derived
        // record value.
        ShortText text = new ShortText(counters.get(3));

        ObjectReaders.readFrameAnimation(source, 54).setBuffer(text);
        
        text = new ShortText(progress.getTotal());

        ObjectReaders.readFrameAnimation(source, 55).setBuffer(text);
        
        text = new ShortText(counters.get(0));
        ObjectReaders.readFrameAnimation(source, 56).setBuffer(text);
        
        text = new ShortText(counters.get(1));
        ObjectReaders.readFrameAnimation(source, 57).setBuffer(text);

        int record = progress.getHighestCleared();
        // Example: -1 gives 1, 24 gives 25, and 5 gives 7.
        record = record == -1 ? 1 : (record == 24 ? record + 1 : record + 2);
        text = new ShortText(record);
        ObjectReaders.readFrameAnimation(source, 58).setBuffer(text);

        selector = ObjectReaders.readSelectorGroup(source, 6);
        GridLayout.layoutGrid(selector, 1, 0, true, true);
        this.colorArrows(selector);
        // The first item is selected before the base refresh runs, so onCommand and setupItem
        // start from index 0.
        itemList.selectItem(0);
        super.refreshContent();
    }
}
