// Layout algorithms and base class for list menus.
public class ListLayout extends Widget2 {
    /**
     * Created in attach; release detaches it and sets it to null, so a second release skips it.
     */
    public FramedWidget frame;
    /**
     * Sprite that release puts back into the handler at originX/originY while it is still attached
     * to a container.
     */
    public FrameAnimation selection;
    public short originX;
    public short originY;
    /**
     * Picks the arrow models in colorArrows and replaces board state level 6 in setBoardState.
     */
    public int category;

    public final void setBoardState(BoardState state) {
        // Level 6 is replaced by this list's category before the state is stored.
        if (state.level == 6) {
            state.level = category;
        }
        super.setBoardState(state);
    }

    public short getFrameHeight() {
        // The frame is 23 units taller than the item list.
        return (short) (23 + itemList.height);
    }

    public ListLayout(int id, int handle, int category, boolean hasHeader) {
        super(id, handle);
        this.category = category;
        if (hasHeader) {
            setBoardState(new BoardState(category));
        }
        // OR-ing keeps any flag bits the base constructor set.
        flags |= 4096;
    }

    public void attach() {
        super.attach();
        FontFactory.getTitleFont();
        SpriteGroup bg = (SpriteGroup) handler.childAt(0);
        FramedWidget ptr = new FramedWidget();
        frame = ptr;
        // The frame sits at x 2, at the subclass-defined top margin, and is 125 by 146 before
        // sizeFrame fixes its height.
        ptr.setFrame((short) 2, getTopMargin(), (short) 125, (short) 146, category);
        ptr.setContainer(bg);
        ptr.setVisible(true);
        if (boardState != null) {
            boardState.buildView();
        }
        // refreshContent runs before sizeFrame, so the frame height is taken from the list height
        // after adjustment.
        refreshContent();
        layoutItems();
        sizeFrame();
    }

    public void release() {
        // A selection still attached somewhere is moved back under the handler before the frame
        // goes away.
        if (handler != null && hasSelection()) {
            updateSelection();
        }
        FramedWidget ptr = frame;
        if (ptr != null) {
            ptr.setContainer((SpriteGroup) null);
            ptr.update();
            frame = null;
        }
        super.release();
    }

    public final StreamSlot getDefaultFont() {
        return FontFactory.getTitleFont();
    }

    public final void attachTo(Widget3 item) {
        FramedWidget ptr = frame;
        // Keeps the item's on-screen place while it moves into the frame: an item at absolute (50,
        // 80) with the frame at (2, 30) gets local position (48, 50).
        short paneX = (short) (item.getAbsoluteX() - ptr.getAbsoluteX());
        short paneY = (short) (item.getAbsoluteY() - ptr.getAbsoluteY());
        item.setContainer(ptr);
        item.setPosition(paneX, paneY);
        // The item is placed ahead of the frame's border in the frame's child order.
        item.insertBefore(ptr.border);
    }

    public final void layoutItems() {
        SelectorGroup panel = itemList;
        int count = panel.getCount();
        int selIdx = savedIndex;
        if (boardState != null) {
            // The board state is told which item sits at the saved index.
            boardState.onItemChanged((Widget3) panel.getItem2(selIdx));
        }
        colorArrows((ComponentGroup) panel);
        for (int i = 0; i < count; i++) {
            SwitchBox item = panel.getItem2(i);
            if (item.enabled) {
                byte type = item.flags;
                // Flag values -10 and -12 mark rows with an inner selector, the same test as
                // isExpandable.
                if (type == -10 || type == -12) {
                    SelectorGroup subPanel = (SelectorGroup) item.childAt(1);
                    colorArrows((ComponentGroup) subPanel);
                    // Rows other than the saved one get every inner item and both inner arrows
                    // unhighlighted, with the arrow frames updated; the row's own highlight is
                    // cleared either way.
                    if (i != selIdx) {
                        int subCount = subPanel.getCount();
                        for (int j = 0; j < subCount; j++) {
                            subPanel.getItem2(j).setHighlighted(false);
                        }
                        SwitchBox back = subPanel.backArrow;
                        back.setHighlighted(false);
                        EventDispatcher.updateFrame(back, false);
                        SwitchBox forward = subPanel.forwardArrow;
                        forward.setHighlighted(false);
                        EventDispatcher.updateFrame(forward, false);
                    }
                    item.setHighlighted(false);
                }
            }
        }
    }

    public short getTopMargin() {
        return 0;
    }

    public final void colorArrows(ComponentGroup grp) {
        colorArrows(grp, category);
    }

    public static void colorArrows(ComponentGroup grp, int category) {
        // The bank is loaded even when an arrow is missing and the method returns without changing
        // anything.
        Bitmap bank = GameCache.loadBank(147474);
        SpriteGroup back = grp.backArrow;
        SpriteGroup forward = grp.forwardArrow;
        if (back == null || forward == null) {
            return;
        }
        ModelView backFrame = (ModelView) back.childAt(0);
        ModelView forwardFrame = (ModelView) forward.childAt(0);
        // The model index is 19 + category, or 25 + category when the back arrow's flags are -7;
        // category 3 gives 22 or 28, and both arrows share that model.
        int offset = 19;
        if (back.flags == -7) {
            offset = 25;
        }
        FrameData frameData = FrameData.cast(bank.getObject(offset + category));
        backFrame.setModel(frameData);
        forwardFrame.setModel(frameData);
    }

    public final void sizeFrame() {
        short height = getFrameHeight();
        // The width is fixed at 125, and only the height follows the list.
        frame.setSize((short) 125, height);
    }

    public static void layoutColumns(SelectorGroup panel) {
        short width = panel.width;
        short maxInnerW = findMaxInnerWidth(panel);
        // Inner selectors get the widest inner label plus 22, which leaves 11 for the back arrow
        // and room for the forward arrow placed at width - 7.
        short maxItemW = (short) (maxInnerW + 22);
        // Labels get what remains: with a panel 128 wide and inner labels up to 40, rows are split
        // into 66 for the label and 62 for the selector.
        short labelW = (short) (width - maxItemW);
        int itemH = 17;
        // Rows are 17 high, or 30 when any expandable label's first line is wider than its share.
        if (findMaxWidth(panel) > labelW) {
            itemH = 30;
        }
        for (int i = panel.getCount() - 1; i >= 0; i--) {
            SwitchBox item = panel.getItem2(i);
            boolean expandable = isExpandable(item);
            FrameAnimation label = (FrameAnimation) item.childAt(0);
            label.setWrapping(true);
            if (expandable) {
                // Only expandable rows have their label narrowed; other labels keep their width.
                label.setSize(labelW, label.height);
            }
            // Labels are centred vertically in the row; a label 12 high in a 30-high row sits at y
            // 9.
            label.setPosition((short) 0, (short) ((itemH - label.height) / 2));
            item.setBounds((short) 0, (short) (itemH * i), width, (short) itemH);
            if (expandable) {
                SelectorGroup subPanel = (SelectorGroup) item.childAt(1);
                short subH = subPanel.height;
                // The inner selector starts where the label ends and is centred vertically in the
                // row.
                subPanel.setBounds(labelW, (short) ((itemH - subH) / 2), maxItemW, subH);
                SpriteGroup subBg = (SpriteGroup) subPanel.childAt(0);
                subBg.setBounds((short) 11, (short) 0, maxInnerW, subH);
                Widget3 subItem = (SpriteGroup) subPanel.childAt(1);
                subItem.setSize(maxItemW, subItem.height);
                Widget3 subForward = subPanel.forwardArrow;
                if (subForward != null) {
                    short py = subForward.y;
                    // Both inner arrows keep the forward arrow's y, with forward at the right edge
                    // and back at x 0.
                    subForward.setPosition((short) (maxItemW - 7), py);
                    subPanel.backArrow.setPosition((short) 0, py);
                }
                resizeRows(subPanel, maxInnerW);
            }
        }
        Widget3 bg = (SpriteGroup) panel.childAt(0);
        Widget3 arrows = (SpriteGroup) panel.childAt(1);
        short totalH = panel.height;
        // If the content needs more than the panel height, the background height is rounded down
        // to whole rows, so 100 with rows of 17 becomes 85; otherwise the panel shrinks to its
        // content and the arrows are hidden.
        short listHeight = (short) (panel.getContentLength() + 1);
        if (listHeight > totalH) {
            listHeight = (short) (itemH * (bg.height / itemH));
        } else {
            panel.setSize(width, listHeight);
            arrows.setVisible(false);
        }
        bg.setSize(width, listHeight);
        // The selection is read before adjustFrame and reapplied afterward, but only when one
        // exists.
        int sel = panel.selectedIndex;
        panel.adjustFrame();
        if (sel >= 0) {
            panel.selectItem(sel);
        }
    }

    public static short findMaxWidth(SelectorGroup grp) {
        short maxW = 0;
        // Only labels of expandable rows count; the result is 0 when there are none.
        for (int i = grp.getCount() - 1; i >= 0; i--) {
            SwitchBox item = grp.getItem2(i);
            if (isExpandable(item)) {
                FrameAnimation anim = (FrameAnimation) item.childAt(0);
                short w = anim.firstLineWidth();
                if (w > maxW) {
                    maxW = w;
                }
            }
        }
        return maxW;
    }

    /**
     * Measures the first line of every item inside expandable rows' selectors; the result is 0
     * when there are none.
     */
    public static short findMaxInnerWidth(SelectorGroup grp) {
        short maxW = 0;
        for (int i = grp.getCount() - 1; i >= 0; i--) {
            SwitchBox item = grp.getItem2(i);
            if (isExpandable(item)) {
                SelectorGroup subPanel = (SelectorGroup) item.childAt(1);
                for (int j = subPanel.getCount() - 1; j >= 0; j--) {
                    SwitchBox subItem = subPanel.getItem2(j);
                    FrameAnimation anim = (FrameAnimation) subItem.childAt(0);
                    short w = anim.firstLineWidth();
                    if (w > maxW) {
                        maxW = w;
                    }
                }
            }
        }
        return maxW;
    }

    public static boolean isExpandable(SwitchBox item) {
        return item.flags == -12 || item.flags == -10;
    }

    public static void resizeRows(SelectorGroup grp, short maxCellW) {
        for (int i = grp.getCount() - 1; i >= 0; i--) {
            SwitchBox cell = grp.getItem2(i);
            cell.setSize(maxCellW, cell.height);
            // Cells are placed side by side, each maxCellW wide; with a width of 40, cell 2 starts
            // at x 80.
            cell.setPosition((short) (i * maxCellW), cell.y);
            FrameAnimation label = (FrameAnimation) cell.childAt(0);
            label.setSize(maxCellW, label.height);
        }
        int sel = grp.selectedIndex;
        grp.adjustFrame();
        if (sel >= 0) {
            grp.selectItem(sel);
        }
    }

    public void setupItem(FrameAnimation item) {
        SpriteGroup panel = handler;
        Widget3 container = panel.childAt(0);
        item.setContainer(panel);
        // The item is put into the handler directly after the handler's first child.
        item.insertAfter(container);
    }

    public final void updateSelection() {
        FrameAnimation sprite = selection;
        setupItem(sprite);
        sprite.setPosition(originX, originY);
    }

    public final boolean hasSelection() {
        Widget3 item = selection;
        // A selection counts only if it exists and is currently inside a container.
        return item != null && item.container != null;
    }

    public void refreshContent() {
        // The default only adjusts the list frame.
        itemList.adjustFrame();
    }
}
