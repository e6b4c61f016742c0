/**
 * Keeps a static table of 17 animation slots, each pairing a ScoreTracker with an end index read
 * from a bitmap, and drives them as one ticking node. Slots are filled by initSlots and emptied by
 * clearSlot, which unregisters the tracker. applySlot starts a slot in the direction given by its
 * time scale, putting total at 0 or at the end index. Each onEvent tick stops active slots that
 * reached either end and reports event 108 to the listener. The manager unregisters once no slot
 * still runs. Because the table and listener are static, a new manager clears them for all users.
 */
public final class WidgetManager extends AnimatedNode {
    public static Listener listener;
    public static SlotEntry[] slots = new SlotEntry[17];

    public WidgetManager() {
        listener = null;
        this.setMode(false);
        for (int i = 0; i < slots.length; ++i) {
            slots[i] = null;
        }
    }

    public static WidgetManager getInstance() {
        return GameContext2.getAnimations();
    }

    /**
     * The cursor is set to firstItem before the reads; e.g. start 14, count 3 fills slots 14, 15
     * and 16.
     */
    public void initSlots(Bitmap bitmap, int start, int firstItem, int count) {
        bitmap.cursor = firstItem;
        int end = start + count - 1;
        for (int i = start; i <= end; ++i) {
            WidgetManager.slots[i] = this.createSlot(bitmap);
        }
    }

    public void initSlotsSingle(Bitmap bitmap, int start, int firstItem) {
        this.initSlots(bitmap, start, firstItem, 1);
    }

    /**
     * clearFrom passes the table length as count, which covers slots 0 to 16 when starting at 0.
     */
    public void clearRange(int start, int count) {
        for (int i = start; i < start + count; ++i) {
            this.clearSlot(i);
        }
    }

    /**
     * Empty slots are skipped, so clearing a range with gaps works.
     */
    public void clearSlot(int number) {
        if (slots[number] != null) {
            this.removeSlot(number);
        }
    }

    public static void setListener(Listener listener) {
        WidgetManager.listener = listener;
    }

    public void resetSlot(int number) {
        WidgetManager.stopClock(slots[number].item);
    }

    private SlotEntry createSlot(Bitmap bitmap) {
        ScoreTracker item = ObjectReaders.readScoreTracker(bitmap, -1);
        int index = ObjectReaders.readInt(bitmap, -1);
        SlotEntry entry = new SlotEntry();
        entry.item = item;
        entry.index = index;
        entry.active = false;
        return entry;
    }

    private void removeSlot(int number) {
        this.resetSlot(number);
        slots[number] = null;
    }

    /**
     * Slots not running are skipped. Active slots at an end are stopped and reported with their
     * index passed through setShift, and any other running slot keeps the manager registered.
     */
    public void onEvent(int total, int delta) {
        boolean running = false;
        for (int i = 0; i < slots.length; ++i) {
            SlotEntry entry = slots[i];
            if (entry == null || !WidgetManager.isSlotRunning(i)) continue;
            if (entry.active && this.isSlotReady(i)) {
                this.resetSlot(i);
                if (listener != null) {
                    this.setShift(i);
                    listener.onEvent(108, true, this);
                }
                continue;
            }
            running = true;
        }
        if (!running) {
            this.unregister();
        }
    }

    public void refreshSlot(int number) {
        this.resetSlot(number);
        this.applySlotSetting(number);
    }

    /**
     * Jumps to the end of the slot's motion: the end index for a positive time scale, otherwise 0,
     * then stops the tracker.
     */
    public void activateSlot(int number) {
        SlotEntry entry = slots[number];
        ScoreTracker item = entry.item;
        int offset = FixedMath.isPositive(item.getTimeScale())
                ? entry.index : 0;
        item.total = offset;
        item.onEvent(offset, 0);
        this.resetSlot(number);
    }

    public boolean isSlotActive(int number) {
        return this.isSlotReady(number);
    }

    /**
     * Moves total to the end index for a forward scale or to 0, without stopping the tracker.
     */
    public void deactivateSlot(int number) {
        SlotEntry entry = slots[number];
        ScoreTracker item = entry.item;
        int offset = WindowMasks.isForward(item.getTimeScale())
                ? entry.index : 0;
        item.total = offset;
        item.onEvent(0, 0);
    }

    /**
     * Like deactivateSlot, but unlocks the tracker first and resets it afterwards.
     */
    public void resetSlotState(int number) {
        SlotEntry entry = slots[number];
        ScoreTracker item = entry.item;
        item.unlock();
        int offset = WindowMasks.isForward(item.getTimeScale())
                ? entry.index : 0;
        item.total = offset;
        item.onEvent(0, 0);
        item.reset();
    }

    public static boolean isSlotRunning(int slot) {
        return slots[slot].item.isRunning();
    }

    /**
     * The opposite of activateSlot: 0 for a positive time scale, otherwise the end index, leaving
     * the tracker registered.
     */
    public void applySlotSetting(int number) {
        SlotEntry entry = slots[number];
        ScoreTracker item = entry.item;
        int offset = FixedMath.isPositive(item.getTimeScale())
                ? 0 : entry.index;
        item.total = offset;
        item.onEvent(0, 0);
    }

    public boolean isSlotAvailable(int slot) {
        return WindowMasks.isForward(WidgetManager.getSlotValue(slot));
    }

    public boolean isSlotBlocked(int slot) {
        return !this.isSlotAvailable(slot);
    }

    /**
     * True only strictly between the two ends while running, e.g. total 5 with end 10.
     */
    public boolean isSlotFull(int slot) {
        SlotEntry entry = slots[slot];
        ScoreTracker item = entry.item;
        int offset = item.total;
        return item.isRunning() && offset > 0 && offset < entry.index;
    }

    /**
     * An end index of -1 never counts as ready; with end 10, total 0 or at least 10 is ready and 5
     * is not.
     */
    private boolean isSlotReady(int slot) {
        SlotEntry entry = slots[slot];
        ScoreTracker item = entry.item;
        int value = item.total;
        int limit = entry.index;
        return limit != -1 && item.isRunning() && (value <= 0 || value >= limit);
    }

    /**
     * Restarting the manager too makes onEvent ticks resume after it unregistered.
     */
    private void startClock(ScoreTracker item) {
        item.restart();
        this.restart();
    }

    private static void stopClock(ScoreTracker item) {
        item.unregister();
    }

    public void clearAll() {
        this.clearFrom(0);
    }

    private void clearFrom(int from) {
        this.clearRange(from, slots.length);
    }

    public void setSlot(int number, int value) {
        this.setSlotFlag(number, value, false);
    }

    public void setSlotValue(int number, int offset, int value) {
        this.applySlot(number, offset, value, false);
    }

    public static void setSlotIndex(int number, int index) {
        slots[number].item.setTimeScale(index);
    }

    private static int getSlotValue(int number) {
        return slots[number].item.getTimeScale();
    }

    public void setSlotFlag(int number, int value, boolean active) {
        this.applySlot(number, value, 0, active);
    }

    /**
     * Number -1 is ignored. A reverse scale starts at end index minus offset and a forward one at
     * offset, e.g. end 20 with offset 0 gives 20 reversed and 0 forward. The clock restarts before
     * the first event is sent.
     */
    private void applySlot(int number, int value, int offset, boolean active) {
        if (number == -1) {
            return;
        }
        SlotEntry entry = slots[number];
        entry.active = active;
        ScoreTracker item = entry.item;
        int offsetValue = !WindowMasks.isForward(value)
                ? entry.index - offset : offset;
        item.total = offsetValue;
        item.setTimeScale(value);
        this.startClock(item);
        item.unlock();
        item.onEvent(offsetValue, 1);
    }
}
