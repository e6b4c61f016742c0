/**
 * Reader for indexed items that keeps two category values. Item types 7 and 8 resolve to
 * highestCategory and lowestCategory, and 6 is treated as unset for either one. Both values are
 * saved as small bytes after the base data, and read back only when the loaded buffer has data.
 * Navigation in nextIndex follows the link mode of each item's kind and reads successor indices
 * stored after the item's last slot.
 */
public final class PairedSwitch extends BinaryReader {
    public int highestCategory;
    public int lowestCategory;

    /**
     * left becomes lowestCategory and right becomes highestCategory; these stay in force when a
     * load finds no data.
     */
    public PairedSwitch(int left, int right) {
        lowestCategory = left;
        highestCategory = right;
    }

    public void onLoad(DataBuffer input) {
        super.onLoad(input);
        if (input.hasData) {
            lowestCategory = input.readByte();
            highestCategory = input.readByte();
        }

    }

    public void onSave(DataBuffer output) {
        super.onSave(output);
        output.writeSmallByte(lowestCategory);
        output.writeSmallByte(highestCategory);
        output.setHasData(true);
    }

    public int queryBase(short phase) {
        return FixedMath.shiftLeftFixed(0, 16);
    }

    public int queryCount(short phase) {
        return FixedMath.shiftLeftFixed(0, 16);
    }

    public int totalCount() {
        return 1;
    }

    public boolean checkWedgeSquare(short i) {
        return false;
    }

    public short lookupHomeSquare() {
        return 1;
    }

    public boolean isSelectable(short i) {
        return PhaseUtil.isPhaseInRange(getItemKind(i));
    }

    /**
     * Link mode 2 reads the forward successor (offset 0) or the backward one (offset 1). Mode 0
     * has no successor, so the result is -1. Any other mode allows only the direction that matches
     * PhaseUtil.isForward, reads offset 0, and yields -1 for the opposite direction.
     */
    public short nextIndex(short i, boolean forward) {
        int linkMode = PhaseUtil.linkMode(getItemKind(i));
        short result;
        if (linkMode == 2) {
            result = computeIndex(i, forward ? 0 : 1);
        } else if (linkMode == 0) {
            result = -1;
        } else {
            if (!PhaseUtil.isForward() == forward) {
                result = -1;
            } else {
                result = computeIndex(i, 0);
            }
        }

        return result;
    }

    /**
     * Successor shorts start at the item's last slot offset, moved one further for link mode -1;
     * offset 1 reads the short two positions on.
     */
    private short computeIndex(short i, int offset) {
        int pos = getLastSlotOffset(i);
        if (PhaseUtil.linkMode(getItemKind(i)) == -1) {
            ++pos;
        }

        return readShort(pos + offset * 2);
    }

    public int getNodeY(short i) {
        return getEndAt(i);
    }

    /**
     * Types 7 and 8 map to the stored highest and lowest categories; any other type is returned as
     * is.
     */
    public int lookupCategory(short i) {
        int category = getType(i);
        if (category == 7) {
            category = highestCategory;
        } else if (category == 8) {
            category = lowestCategory;
        }

        return category;
    }

    public int getNodeX(short i) {
        return getStartAt(i);
    }

    /**
     * The four padding values are shorts read at offsets 4, 6, 8 and 10 of this reader's data.
     */
    public int getPadLeft() {
        return readShort(4);
    }

    public int getPadTop() {
        return readShort(6);
    }

    public int getPadRight() {
        return readShort(8);
    }

    public int getPadBottom() {
        return readShort(10);
    }

    public boolean checkHasCategory(short i) {
        return PhaseUtil.isVisible();
    }

    public boolean checkFlag(short i) {
        return PhaseUtil.isFlagSet();
    }

    private boolean hasLowestCategory() {
        return lowestCategory != 6;
    }

    private boolean hasHighestCategory() {
        return highestCategory != 6;
    }

    /**
     * Scans every item from last to first with no early exit; true if any has type 7 or 8.
     */
    public boolean hasRadio() {
        boolean found = false;

        for(short i = (short)(countSquares() - 1); i >= 0; --i) {
            int type = getType(i);
            if (type == 7 || type == 8) {
                found = true;
            }
        }

        return found;
    }

    /**
     * A type 7 item reports kind 2 when highestCategory is 6, and a type 8 item reports kind 8
     * when lowestCategory is 6. Otherwise the kind is the byte 4 past the item's offset.
     */
    public int getItemKind(short i) {
        int kind = readCode(i);
        int type = getType(i);
        if (type == 7 && !hasHighestCategory()) {
            kind = 2;
        } else if (type == 8 && !hasLowestCategory()) {
            kind = 8;
        }

        return kind;
    }

    public int resolveCategory(int mode) {
        int result;
        if (mode == 7) {
            result = highestCategory;
        } else if (mode == 8) {
            result = lowestCategory;
        } else {
            result = super.resolveCategory(mode);
        }

        return result;
    }

    private int getType(short i) {
        return getTypeAt(i);
    }

    private int readCode(short i) {
        return readByte(getOffsetOf(i) + 4);
    }
}
