/**
 * Keeps one SaveData slot and the active-slot index, and persists them through a DataBuffer. save
 * writes the slot, then the index, then marks the buffer as holding data. load reads them back in
 * that same order.
 */
public final class InputSlots {
    public SaveData[] slots = SaveData.createArray(1);
    public int activeSlot = 0;

    public final SaveData currentSlot() {
        return this.slots[this.activeSlot];
    }

    public final void load(DataBuffer buffer) {
        SaveData[] slots = this.slots;
        // A buffer without data leaves slots and activeSlot as they were.
        if (buffer.hasData) {
            for (int index = 0; index >= 0; --index) {
                slots[index].load(buffer);
            }
            this.activeSlot = buffer.readInt();
        }
    }

    public final void save(DataBuffer buffer) {
        SaveData[] slots = this.slots;
        for (int index = 0; index >= 0; --index) {
            slots[index].save(buffer);
        }
        buffer.writeInt(this.activeSlot);
        buffer.setHasData(true);
    }

    public final void resetAll() {
        SaveData[] slots = this.slots;
        for (int index = 0; index < 1; ++index) {
            slots[index].flush();
        }
    }
}
