/**
 * Abstract board panel that draws one token per player, a marker and a set of path cells.
 * Subclasses supply getLength, getHeight and positionBetween, which returns x in the upper and y
 * in the lower 16 bits. Token moves pass through tryPlace, placeTimed or placeWithRate into
 * placeFull and applyPlacement, which blend two squares by elapsed over duration and add a lift
 * scaled by height. Cells and the marker sit on the last square of candidate paths, raised by how
 * many players stand there. refresh and showSlots read the shared TurnState, and release detaches
 * everything and drops the cells.
 */
public abstract class SlotPanel extends WidgetGroup {

    /**
     * Number of cells. grow keeps it equal to cells.length, and release sets it back to 0.
     */
    public int count;
    public PlacedItem[] cells = null;
    public PlacedItem marker;
    /**
     * Four tokens indexed by player position, so only indexes 0 to 3 are valid.
     */
    public PlacedItem[] tokens = PlacedItem.createArray(4);

    public void paint(Sprite g) {
        super.paint(g);
    }

    public SlotPanel() {
        marker = new PlacedItem((short) -4, (short) -22, 7);
    }

    public final boolean tryPlace(Player2 player, int index, int elapsed, int height) {
        return tryPlace(player, index, elapsed, height, 750);
    }

    public final void placeBasic(Player2 player, int index) {
        placeTimed(player, index, 2);
    }

    public final void placeTimed(Player2 player, int index, int height) {
        placeWithRate(player, index, height, 750);
    }

    public abstract int getLength();

    /**
     * Maps a lift to a whole-unit y offset. The FixedMath.divScaled ratio of getLength() and lift
     * scales getHeight(), shifted into 16 fractional bits, and the product is shifted right 16.
     */
    public final short lookupValue(int lift) {
        int ratio = FixedMath.divScaled(getLength(), 16, lift);
        int distance
                = FixedMath.shiftRight(16, FixedMath.mulScaled(FixedMath.identity(getHeight() << 16), 16, ratio));
        return (short) distance;
    }

    public abstract int positionBetween(short from, short to, int progress, int lift);

    public final void onEvent(int event, boolean changed, AnimatedNode node) {
        // For event 105 with a change, every token on the current player's square is shown or
        // hidden according to node.isOdd(). Without a change, the node takes the visibility of the
        // current player's token. Other events go to the base class.
        if (event == 105) {
            if (changed) {
                setCurrentTokensVisible(node.isOdd());
                return;
            }
            node.setFlag(getToken(TurnState.create().index).visible);
            return;
        }
        super.onEvent(event, changed, node);
    }

    public void refresh() {
        TurnState st = TurnState.create();
        int kind = st.kind;
        // One pass per player; a capacity above 4 would index past tokens.
        for (int i = TurnState.create().capacity - 1; i >= 0; i--) {
            int idx = IntUtil.identity(i);
            Player2 player = st.entryAt(idx);
            PlacedItem token = getToken(idx);
            token.setContainer(this);
            token.configure(player, idx, kind);
            placeBasic(st.entryAt(idx), idx);
        }
        // The marker image is reloaded on each refresh and left hidden until start or
        // showMarker(true).
        Bitmap bank = GameCache.loadBank(172053);
        PlacedItem item = marker;
        item.loadFrom(bank, 154);
        item.setOffset2((short) 0x0009, (short) 0x0016);
        item.setVisible(false);
        item.setContainer(this);
    }

    public final void close() {
        release();
    }

    public final boolean tryPlace(Player2 player, int index, int elapsed, int height, int duration) {
        // Reaching the duration counts as done. Example with duration 750: elapsed 900 places at
        // 750 and returns true, while elapsed 300 places at 300 and returns false.
        boolean success = !(elapsed < duration);
        int actual = success ? duration : elapsed;
        placeFull(player, index, actual, height, duration);
        return success;
    }

    public final void placeAt(Player2 player, int index) {
        placeBasic(player, index);
    }

    public final void placeWithRate(Player2 player, int index, int height, int duration) {
        // A player whose target equals its current square is drawn at the end of the move; any
        // other player is drawn at its start (elapsed 0).
        int actual = (player.target == player.current) ? duration : 0;
        placeFull(player, index, actual, height, duration);
    }

    public final void placeFull(Player2 player, int index, int elapsed, int height, int duration) {
        applyPlacement(index, elapsed, player.current, player.location, player.target
                , player.goal, height, duration);
    }

    public final PlacedItem getSide(int index) {
        return tokens[index];
    }

    public final void setTokensVisibleAt(short node, boolean visible, TurnState st) {
        int total = st.capacity;
        for (int i = total - 1; i >= 0; i--) {
            Player2 player = st.entryAt(i);
            short eNode = player.current;
            if (eNode == node) {
                int idx = IntUtil.identity(i);
                PlacedItem token = getToken(idx);
                token.setVisible(visible);
            }
        }
    }

    public final void setCurrentTokensVisible(boolean visible) {
        TurnState st = TurnState.create();
        Player2 entry = st.entryAt(st.index);
        short node = entry.current;
        setTokensVisibleAt(node, visible, st);
    }

    public final void start() {
        showMarker(true);
    }

    public final void stop() {
        showMarker(false);
    }

    public final void placeMarker() {
        TurnState st = TurnState.create();
        // Needs a selected path: with selectedIndex at INDEX_NONE the paths lookup fails.
        ShortStack slot = st.currentPath();
        short code = slot.peek();
        updateCell(marker, code, st);
    }

    public final boolean isActive() {
        return marker.visible;
    }

    // shows one cell per candidate path; the one on the current position stays hidden
    public final void showSlots(TurnState st) {
        // Every old cell is detached first, so cells above the new path count stay off the panel.
        clearCells();
        int total = st.count;
        ShortStack[] slots = st.paths;
        short node = st.currentEntry().current;
        ensureCapacity(total);
        for (int i = total - 1; i >= 0; i--) {
            short code = slots[i].peek();
            PlacedItem item = cells[i];
            item.resetDepth();
            item.setVisible(false);
            item.setContainer(this);
            updateCell(item, code, st);
            item.setVisible(node != code);
        }
    }

    public final void clearCells() {
        int total = count;
        for (int i = total - 1; i >= 0; i--) {
            PlacedItem cell = cells[i];
            cell.setContainer((SpriteGroup) null);
        }
    }

    public final int positionOf(short code) {
        // Staying on one square with zero progress and zero lift gives that square's resting
        // position.
        return positionBetween(code, code, FixedMath.fixedZero(), FixedMath.fixedZero());
    }

    public void release() {
        // Releases tokens, then the marker, then cells, and leaves cells null with count 0 so the
        // next showSlots grows a fresh set.
        for (int i = 3; i >= 0; i--) {
            PlacedItem token = getToken(i);
            token.setContainer((SpriteGroup) null);
            token.reset();
        }
        marker.reset();
        marker.setContainer((SpriteGroup) null);
        clearCells();
        for (int i = count - 1; i >= 0; i--) {
            detach(cells[i]);
        }
        cells = null;
        count = 0;
    }

    public final PlacedItem getToken(int index) {
        return tokens[index];
    }

    public final void applyPlacement(int index, int elapsed, short fromNode
                                , int fromSpot, short toNode, int toSpot
                                , int height, int duration) {
        int width = FixedMath.passValue(getLength());
        // Elapsed and duration are shifted into 16 fractional bits. movePercent is their divScaled
        // ratio, and remaining is movePercent minus one. slide mixes the two spot offsets, each
        // mulScaled by getLength(), using movePercent and remaining. lift sums the mulScaled
        // products of movePercent with height and of squared movePercent with minus height, plus
        // slide.
        int curProgress = FixedMath.identity(elapsed << 16);
        int movePercent = FixedMath.divScaled(FixedMath.identity(duration << 16), 16, curProgress);
        // At elapsed 0, or elapsed equal to duration, the token rests. Its y then comes from the
        // zero-lift position minus lookupValue(lift) instead of a lifted positionBetween.
        boolean isEnd = elapsed == 0 || elapsed == duration;
        // The spot switches after half the duration: with duration 750, elapsed 375 keeps fromSpot
        // and elapsed 376 uses toSpot.
        int subIndex = (2 * elapsed > duration) ? toSpot : fromSpot;
        FixedMath.zero();
        int remaining = FixedMath.passValue(FixedMath.subtract(movePercent, FixedMath.shiftLeftFixed(1, 16)));
        int squared = FixedMath.passValue(FixedMath.mulScaled(movePercent, 16, movePercent));
        int fromOffset = FixedMath.passValue(FixedMath.mulScaled(FixedMath.shiftLeftFixed(fromSpot, 16), 16, width));
        int toOffset = FixedMath.passValue(FixedMath.mulScaled(FixedMath.shiftLeftFixed(toSpot, 16), 16, width));
        int fromPart = FixedMath.mulScaled(fromOffset, 16, remaining);
        int slide = FixedMath.passValue(FixedMath.add(FixedMath.mulScaled(toOffset, 16, movePercent), fromPart));
        int negHeight = FixedMath.passValue(FixedMath.shiftLeftFixed(-1 * height, 16));
        int posHeight = FixedMath.passValue(FixedMath.shiftLeftFixed(1 * height, 16));
        int arcPart = FixedMath.mulScaled(squared, 16, negHeight);
        int lift = FixedMath.add(FixedMath.passValue(FixedMath.add(FixedMath.mulScaled(movePercent, 16, posHeight), arcPart)), slide);

        int packed = positionBetween(fromNode, toNode, movePercent, FixedMath.fixedZero());
        short x = PackedInts.high16(packed);
        short baseY = PackedInts.low16(packed);
        short y;

        if (!isEnd) {
            packed = positionBetween(fromNode, toNode, movePercent, lift);
            x = PackedInts.high16(packed);
            y = PackedInts.low16(packed);
        } else {
            y = (short) (baseY - lookupValue(lift));
        }

        // Depth is the zero-lift y plus five times lift, shifted right 16.
        int depth = baseY + FixedMath.shiftRight(16, FixedMath.mulScaled(FixedMath.identity(5 << 16), 16, lift));
        PlacedItem item = getToken(index);
        item.setSubIndex(PlacedItem.increment(subIndex));
        item.moveTo(x, y, depth);
    }

    public abstract int getHeight();

    public final void showMarker(boolean shown) {
        WidgetManager wm = WidgetManager.getInstance();
        if (shown) {
            placeMarker();
            wm.setSlotFlag(10, WindowMasks.forwardScale(), true);
        }
        else {
            wm.resetSlot(10);
        }
        marker.setVisible(shown);
    }

    public final void updateCell(PlacedItem item, short code, TurnState st) {
        int matches = st.countMatches(code);
        int packed = positionOf(code);
        short x = PackedInts.high16(packed);
        short y = PackedInts.low16(packed);
        int width = getLength();
        // Lift is the number of players on that square, shifted into 16 fractional bits and
        // mulScaled by getLength(). It raises y through lookupValue and raises the depth by five
        // times lift.
        int lift = FixedMath.passValue(FixedMath.mulScaled(FixedMath.identity(matches << 16), 16, width));

        item.moveTo(x, (short) (y - lookupValue(lift)),
                y + FixedMath.shiftRight(16, FixedMath.mulScaled(FixedMath.identity(5 << 16), 16, lift)));
    }

    public final PlacedItem createCell() {
        ImageItem image = new ImageItem();
        image.setImage(ObjectReaders.readSpriteData(GameCache.loadBank(172053), 27));
        image.resizeToImage();
        PlacedItem item = new PlacedItem((short) -4, (short) -3, 6);
        item.attach(image);
        return item;
    }

    public static void detach(PlacedItem cell) {
        cell.childAt(0).setContainer((SpriteGroup) null);
        cell.reset();
    }

    public final void ensureCapacity(int requestedCapacity) {
        // Never shrinks; a smaller request keeps the existing cells.
        if (requestedCapacity > count) {
            grow(requestedCapacity);
        }
    }

    public final void grow(int newCapacity) {
        PlacedItem[] newItems = new PlacedItem[newCapacity];
        int originalCount = count;
        PlacedItem[] previousItems = cells;
        // Only indexes from the old count up get new cells; lower indexes reuse the previous
        // objects.
        for (int i = newCapacity - 1; i >= originalCount; i--) {
            newItems[i] = createCell();
        }
        for (int i = originalCount - 1; i >= 0; i--) {
            newItems[i] = previousItems[i];
        }
        count = newCapacity;
        cells = newItems;
    }

    public final boolean placeSimple(Player2 player, int index, int elapsed) {
        return tryPlace(player, index, elapsed, 2);
    }

}
