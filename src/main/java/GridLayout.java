// Vertical list layout for menu screens.
public final class GridLayout {
    public static void layoutGrid(SelectorGroup panel, int spacing, int selIndex) {
        layoutGrid(panel, spacing, selIndex, true);
    }

    public static void layoutGrid(SelectorGroup panel, int spacing, int selIndex, boolean withArrows) {
        layoutGrid(panel, spacing, selIndex, withArrows, false);
    }

    public static void layoutGrid(SelectorGroup panel, int spacing, int selIndex, boolean withArrows, boolean scrollOnly) {
        // Child 0 must be the background group and child 1 the arrow group; the arrow group's
        // child 0 becomes backArrow and its child 1 becomes forwardArrow.
        SpriteGroup bg = (SpriteGroup) panel.childAt(0);
        SpriteGroup arrows = (SpriteGroup) panel.childAt(1);
        SwitchBox next = (SwitchBox) arrows.childAt(0);
        SwitchBox prev = (SwitchBox) arrows.childAt(1);
        short width = panel.width;
        int height = panel.height;
        short arrowsHeight = arrows.height;
        panel.forwardArrow = prev;
        panel.backArrow = next;
        panel.frame = bg;
        int count = panel.getCount();
        short itemH = panel.getItem2(0).height;
        // Every row takes the height of item 0 plus spacing.
        int rowHeight = itemH + spacing;
        // When the rows overflow the panel, the height is trimmed to whole rows; for 5 items of 20
        // with spacing 4 (116) in 100, 16-high arrows leave 84, and rows of 24 round that to 72.
        if (count * itemH + (count - 1) * spacing > height) {
            if (withArrows) {
                // reserve room for the arrow bar
                height -= arrowsHeight;
                arrows.setPosition(arrows.x, (short) height);
            }
            height = rowHeight * (height / rowHeight);
        }
        bg.setSize(width, (short) height);
        int y = 0;
        int numRows = height / rowHeight;
        for (int i = 0; i < count; i++) {
            Widget3 item = panel.getItem2(i);
            item.setPosition(item.x, (short) y);
            if (scrollOnly) {
                // In scroll-only mode each item is stretched to the full visible height of the
                // rows.
                item.setSize(item.width, (short) (numRows * rowHeight));
            }
            item.setContainer(bg);
            y += rowHeight;
        }
        if (scrollOnly) {
            // The count becomes the number of scroll positions: 10 items with 3 visible rows give
            // 8, and never fewer than 1.
            panel.setCount(RandomUtil.max(1, count - numRows + 1));
            panel.setFocusLocked(false);
        }
        panel.adjustFrame();
        panel.selectItem(selIndex, false);
        if (!withArrows) {
            // When arrows are off, the bar is only hidden; the height was not reduced for it.
            arrows.setVisible(false);
        }
    }
}
