// Vertical list layout for menu screens.
public final class GridLayout {
    public static void layoutGrid(SelectorGroup panel, int spacing, int selIndex) {
        layoutGrid(panel, spacing, selIndex, true);
    }

    public static void layoutGrid(SelectorGroup panel, int spacing, int selIndex, boolean firstRow) {
        layoutGrid(panel, spacing, selIndex, firstRow, false);
    }

    public static void layoutGrid(SelectorGroup panel, int step, int selIndex, boolean needMin, boolean atEnd) {
        SpriteGroup bg = (SpriteGroup) panel.childAt(0);
        SpriteGroup arrows = (SpriteGroup) panel.childAt(1);
        SwitchBox next = (SwitchBox) arrows.childAt(0);
        SwitchBox prev = (SwitchBox) arrows.childAt(1);
        short sw = panel.width;
        int cur = panel.height;
        short sh = arrows.height;
        panel.prevArrow = prev;
        panel.nextArrow = next;
        panel.frame = bg;
        int count = panel.getCount();
        short itemH = panel.getItem2(0).height;
        int curSize = itemH + step;
        if (count * itemH + (count - 1) * step > cur) {
            if (needMin) {
                // reserve room for the arrow bar
                cur -= sh;
                arrows.setPosition(arrows.x, (short) cur);
            }
            cur = curSize * (cur / curSize);
        }
        bg.setSize((short) sw, (short) cur);
        int idx = 0;
        int numRows = cur / curSize;
        for (int i = 0; i < count; i++) {
            Widget3 item = panel.getItem2(i);
            item.setPosition(item.x, (short) idx);
            if (atEnd) {
                item.setSize(item.width, (short) (numRows * curSize));
            }
            item.setContainer(bg);
            idx += curSize;
        }
        if (atEnd) {
            panel.setCount(RandomUtil.max(1, count - numRows + 1));
            panel.setFocusable(false);
        }
        panel.adjustFrame();
        panel.selectItem(selIndex, false);
        if (!needMin) {
            arrows.setVisible(false);
        }
    }
}
