public abstract class SlotPanel extends WidgetGroup {

    public int count;
    public PlacedItem[] items = null;
    public PlacedItem head;
    public PlacedItem[] sides = PlacedItem.createArray(4);

    public void paint(Sprite v) {
        super.paint(v);
    }

    public SlotPanel() {
        head = new PlacedItem((short) -4, (short) -22, 7);
    }

    public final boolean tryPlace(Player2 e, int direction, int current, int target) {
        return tryPlace(e, direction, current, target, 750);
    }

    public final void placeBasic(Player2 e, int direction) {
        placeTimed(e, direction, 2);
    }

    public final void placeTimed(Player2 e, int direction, int target) {
        placeWithRate(e, direction, target, 750);
    }

    public abstract int getLength();

    public final short lookupValue(int scaleFactor) {
        int c2 = FixedMath.divScaled(getLength(), 16, scaleFactor);
        int distance
                = FixedMath.shiftRight(16, FixedMath.mulScaled(FixedMath.identity(getHeight() << 16), 16, c2));
        short v = (short) distance;
        return v;
    }

    public abstract int computeValue(short p1, short node, int direction, int offset);

    public final void onEvent(int id, boolean query, AnimatedNode value) {
        if (id == 105) {
            if (query) {
                setCurrentFlag(value.isOdd());
                return;
            }
            value.setFlag(getPanel(TurnState.create().index).visible);
            return;
        }
        super.onEvent(id, query, value);
    }

    public void refresh() {
        TurnState st = TurnState.create();
        int tag = st.kind;
        for (int i = TurnState.create().capacity - 1; i >= 0; i--) {
            int idx = IntUtil.identity(i);
            Player2 e = st.entryAt(idx);
            PlacedItem layout = getPanel(idx);
            layout.setContainer(this);
            layout.configure(e, idx, tag);
            placeBasic(st.entryAt(idx), idx);
        }
        Bitmap bank = GameCache.loadBank(172053);
        PlacedItem item = head;
        item.loadFrom(bank, 154);
        item.setOffset2((short) 0x0009, (short) 0x0016);
        item.setVisible(false);
        item.setContainer(this);
    }

    public final void close() {
        release();
    }

    public final boolean tryPlace(Player2 e, int direction, int current, int target, int tileSize) {
        boolean success = !(current < tileSize);
        int actual = success ? tileSize : current;
        placeFull(e, direction, actual, target, tileSize);
        return success;
    }

    public final void placeAt(Player2 e, int direction) {
        placeBasic(e, direction);
    }

    public final void placeWithRate(Player2 e, int direction, int target, int tileSize) {
        int actual = (e.target == e.current) ? tileSize : 0;
        placeFull(e, direction, actual, target, tileSize);
    }

    public final void placeFull(Player2 e, int direction, int current, int target, int tileSize) {
        applyPlacement(direction, current, e.current, e.location, e.target
                , e.goal, target, tileSize);
    }

    public final PlacedItem getSide(int dir) {
        return sides[dir];
    }

    public final void setAllMatching(short node, boolean flag, TurnState st) {
        int total = st.capacity;
        for (int i = total - 1; i >= 0; i--) {
            Player2 e = st.entryAt(i);
            short eNode = e.current;
            if (eNode == node) {
                int idx = IntUtil.identity(i);
                PlacedItem layout = getPanel(idx);
                layout.setVisible(flag);
            }
        }
    }

    public final void setCurrentFlag(boolean flag) {
        TurnState st = TurnState.create();
        Player2 entry = st.entryAt(st.index);
        short node = entry.current;
        setAllMatching(node, flag, st);
    }

    public final void start() {
        setAlert(true);
    }

    public final void stop() {
        setAlert(false);
    }

    public final void assignCurrent() {
        TurnState st = TurnState.create();
        ShortStack slot = st.currentSlot();
        short code = slot.peek();
        updateCell(head, code, st);
    }

    public final boolean isActive() {
        return head.visible;
    }

    // shows one cell per candidate path; the one on the current position stays hidden
    public final void showSlots(TurnState st) {
        clearCells();
        int total = st.count;
        ShortStack[] slots = st.slots;
        short node = st.currentEntry().current;
        ensureCapacity(total);
        for (int i = total - 1; i >= 0; i--) {
            short code = slots[i].peek();
            PlacedItem item = items[i];
            item.clearOverlay();
            item.setVisible(false);
            item.setContainer(this);
            updateCell(item, code, st);
            item.setVisible(node != code);
        }
    }

    public final void clearCells() {
        int total = count;
        for (int i = total - 1; i >= 0; i--) {
            PlacedItem n = items[i];
            n.setContainer((SpriteGroup) null);
        }
    }

    public final int computeFor(short code) {
        return computeValue(code, code, FixedMath.fixedZero(), FixedMath.fixedZero());
    }

    public void release() {
        int c = 3;
        for (int i = c; i >= 0; i--) {
            PlacedItem layout;
            layout = getPanel(i);
            layout.setContainer((SpriteGroup) null);
            layout.reset();
        }
        head.reset();
        head.setContainer((SpriteGroup) null);
        clearCells();
        for (int i = count - 1; i >= 0; i--) {
            detach(items[i]);
        }
        items = null;
        count = 0;
    }

    public final PlacedItem getPanel(int direction) {
        return sides[direction];
    }

    public final void applyPlacement(int direction, int current, short node2
                                , int offset2, short node1, int offset1
                                , int target, int tileSize) {
        int width = FixedMath.passValue(getLength());
        int curProgress = FixedMath.identity(current << 16);
        int movePercent = FixedMath.divScaled(FixedMath.identity(tileSize << 16), 16, curProgress);
        boolean isEnd = current == 0 || current == tileSize;
        int subIndex = (2 * current > tileSize) ? offset1 : offset2;
        FixedMath.zero();
        int remaining = FixedMath.passValue(FixedMath.subtract(movePercent, FixedMath.shiftLeftFixed(1, 16)));
        int squared = FixedMath.passValue(FixedMath.mulScaled(movePercent, 16, movePercent));
        int fromOffset = FixedMath.passValue(FixedMath.mulScaled(FixedMath.shiftLeftFixed(offset2, 16), 16, width));
        int toOffset = FixedMath.passValue(FixedMath.mulScaled(FixedMath.shiftLeftFixed(offset1, 16), 16, width));
        int fromPart = FixedMath.mulScaled(fromOffset, 16, remaining);
        int slide = FixedMath.passValue(FixedMath.add(FixedMath.mulScaled(toOffset, 16, movePercent), fromPart));
        int negTarget = FixedMath.passValue(FixedMath.shiftLeftFixed(-1 * target, 16));
        int posTarget = FixedMath.passValue(FixedMath.shiftLeftFixed(1 * target, 16));
        int arcPart = FixedMath.mulScaled(squared, 16, negTarget);
        int lift = FixedMath.add(FixedMath.passValue(FixedMath.add(FixedMath.mulScaled(movePercent, 16, posTarget), arcPart)), slide);

        int packed = computeValue(node2, node1, movePercent, FixedMath.fixedZero());
        short x = PackedInts.high16(packed);
        short baseY = PackedInts.low16(packed);
        short y;

        if (!isEnd) {
            packed = computeValue(node2, node1, movePercent, lift);
            x = PackedInts.high16(packed);
            y = PackedInts.low16(packed);
        } else {
            y = (short) (baseY - lookupValue(lift));
        }

        int depth = baseY + FixedMath.shiftRight(16, FixedMath.mulScaled(FixedMath.identity(5 << 16), 16, lift));
        PlacedItem item = getPanel(direction);
        item.setSubIndex(PlacedItem.increment(subIndex));
        item.moveTo(x, y, depth);
    }

    public abstract int getHeight();

    public final void setAlert(boolean b) {
        WidgetManager wm = WidgetManager.getInstance();
        if (b) {
            assignCurrent();
            wm.setSlotFlag(10, WindowMasks.getLowMask(), true);
        }
        else {
            wm.resetSlot(10);
        }
        head.setVisible(b);
    }

    public final void updateCell(PlacedItem item, short code, TurnState st) {
        int widthUnits = st.countMatches(code);
        int packed = computeFor(code);
        short x = PackedInts.high16(packed);
        short y = PackedInts.low16(packed);
        int width = getLength();
        int scaleFactor = FixedMath.passValue(FixedMath.mulScaled(FixedMath.identity(widthUnits << 16), 16, width));

        item.moveTo(x, (short) (y - lookupValue(scaleFactor)),
                y + FixedMath.shiftRight(16, FixedMath.mulScaled(FixedMath.identity(5 << 16), 16, scaleFactor)));
    }

    public final PlacedItem createCell() {
        ImageItem image = new ImageItem();
        image.setImage(ObjectReaders.readSpriteData(GameCache.loadBank(172053), 27));
        image.resizeToImage();
        PlacedItem item = new PlacedItem((short) -4, (short) -3, 6);
        item.attach(image);
        return item;
    }

    public static void detach(PlacedItem n) {
        n.childAt(0).setContainer((SpriteGroup) null);
        n.reset();
    }

    public final void ensureCapacity(int requestedCapacity) {
        if (requestedCapacity > count) {
            grow(requestedCapacity);
        }
    }

    public final void grow(int newCapacity) {
        PlacedItem[] newItems = new PlacedItem[newCapacity];
        int originalCount = count;
        PlacedItem[] previousItems = items;
        for (int i = newCapacity - 1; i >= originalCount; i--) {
            newItems[i] = createCell();
        }
        for (int i = originalCount - 1; i >= 0; i--) {
            newItems[i] = previousItems[i];
        }
        count = newCapacity;
        items = newItems;
    }

    public final boolean placeSimple(Player2 e, int from, int to) {
        return tryPlace(e, from, to, 2);
    }

}
