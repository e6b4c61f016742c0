/**
 * Holds twelve int slots per node: 0–3 are base values, 4–7 are offsets written by the setters,
 * and 8–11 are a scratch copy used by update. The byte mode picks how reads combine them: mode 0
 * returns the base values alone, and a nonzero mode returns base plus offset, truncated to short
 * where a short is returned. A node is bound to a parent Listener with an index. update calls the
 * parent's onEvent(index, false, this), compares slots 4–7 with the expected values and, if any
 * differ, calls onEvent(index, true, this).
 */
public abstract class AnimatedNode extends Listener
{
    public byte mode;
    public int index;
    public byte phase;
    public Listener parent;
    public int[] values;

    public AnimatedNode()
    {
        // Slots 0–3 hold base values, 4–7 hold offsets, and 8–11 hold the copy of the offsets that
        // update keeps while the parent is called.
        this.values = new int[12];
    }

    public void load(Bitmap in)
    {
        // Reads in this order: the parent, the index, then the mode flag; true selects mode 0 and
        // false selects mode 1 (see setMode).
        this.parent = Listener.cast(in.readValue((byte) 0, true, false));
        this.index = in.readInt();
        this.setMode(in.readBoolean());
    }

    public abstract void onEvent(int param1, int param2);

    public final short[] getColors()
    {
        int[] data = this.values;
        short[] color = ShortTriple.newShortTriple();

        // The (byte) cast keeps only the low 8 bits before the unsigned conversion, so a base of
        // 200 plus an offset of 100 gives 300, which wraps to 44.
        if (mode != 0)
        {
            ShortTriple.setFirst(Crc32Util.unsignedByte((byte) (data[0] + data[4])), color);
            ShortTriple.setSecond(Crc32Util.unsignedByte((byte) (data[1] + data[5])), color);
            ShortTriple.setThird(Crc32Util.unsignedByte((byte) (data[2] + data[6])), color);
        }
        else
        {
            ShortTriple.setFirst(Crc32Util.unsignedByte((byte) data[0]), color);
            ShortTriple.setSecond(Crc32Util.unsignedByte((byte) data[1]), color);
            ShortTriple.setThird(Crc32Util.unsignedByte((byte) data[2]), color);
        }

        return color;
    }

    public final void setColors(short[] color)
    {
        int[] data = this.values;
        // Writes offsets only; in mode 0 getColors ignores these slots, so the change shows only
        // once the mode is nonzero.
        data[4] = ShortTriple.getFirst(color);
        data[5] = ShortTriple.getSecondValue(color);
        data[6] = ShortTriple.getThirdValue(color);
    }

    public final short getX()
    {
        short x;
        if (mode != 0)
        {
            int[] data = this.values;
            x = (short) (data[0] + data[4]);
        }
        else
        {
            x = (short) values[0];
        }
        return x;
    }

    public final short getY()
    {
        short y;
        if (mode != 0)
        {
            int[] data = this.values;
            y = (short) (data[1] + data[5]);
        }
        else
        {
            y = (short) values[1];
        }
        return y;
    }

    public final int getOffset()
    {
        int offset;
        if (mode != 0)
        {
            int[] data = this.values;
            // Same sum as getX but kept as an int, so 30000 + 10000 stays 40000 instead of
            // wrapping to the short -25536.
            offset = data[0] + data[4];
        }
        else
        {
            offset = values[0];
        }
        return offset;
    }

    public final boolean isOdd()
    {
        // Tests the low bit of the int sum; with a base of 3 and an offset of 4 in a nonzero mode,
        // 7 is odd.
        return (this.getOffset() & 1) != 0;
    }

    public final void setOffset(short x, short y)
    {
        this.values[4] = x;
        this.values[5] = y;
    }

    public final void setBounds(short x, short y, short w, short h)
    {
        // Fills all four offset slots, so in a nonzero mode getBounds returns base plus these
        // values.
        int[] data = this.values;
        data[4] = x;
        data[5] = y;
        data[6] = w;
        data[7] = h;
    }

    public final void setFlag(boolean flag)
    {
        int[] data = this.values;
        int value;
        if (flag)
        {
            value = 1;
        }
        else
        {
            value = 0;
        }
        // Overwrites the first offset slot, the same slot that setShift and setOffset write.
        data[4] = value;
    }

    public final void setShift(int value)
    {
        this.values[4] = value;
    }

    public final void copyOut(int[] dest, int count)
    {
        int i = 0;

        // count must stay within dest; in a nonzero mode it must also be at most 8, because slot 4
        // + i has to fit in the 12-slot array.
        while (i < count)
        {
            int[] data = this.values;
            int value = data[i];
            dest[i] = value;

            if (mode != 0)
            {
                value = dest[i];
                data = this.values;
                value = value + data[4 + i];
                dest[i] = value;
            }

            i = (i + 1);
        }
    }

    public final void copyIn(int[] src, int count)
    {
        int i = 0;

        // Writes offsets only, starting at slot 4, so count may be at most 8.
        while (i < count)
        {
            this.values[4 + i] = src[i];
            i = (i + 1);
        }
    }

    public final void setParent(Listener listener, int index)
    {
        this.parent = listener;
        this.index = index;
        // Clearing phase makes the next update call apply once before its own pass.
        this.phase = 0;
    }

    public final void setParent(Listener parent)
    {
        // Keeps the current index and still resets phase.
        setParent(parent, this.index);
    }

    public final void setMode(boolean mode)
    {
        boolean currentMode;
        // Mode 0 corresponds to true: setMode(true) sets mode 0 and setMode(false) sets mode 1,
        // and phase is cleared only when the mode actually flips.
        if (this.mode == 0)
        {
            currentMode = true;
        }
        else
        {
            currentMode = false;
        }

        if (mode != currentMode)
        {
            byte nextMode;
            if (mode)
            {
                nextMode = 0;
            }
            else
            {
                nextMode = 1;
            }

            this.mode = nextMode;
            this.phase = 0;
        }
    }

    public final void resetPhase()
    {
        this.phase = 0;
    }

    public final void update()
    {
        // With no parent there is no one to call, so the node stays idle.
        if (this.parent == null)
        {
            return;
        }

        // On the first update after binding or a mode switch, this extra apply call runs before
        // the comparison below.
        if (phase == 0)
        {
            this.apply();
            this.phase = 1;
        }

        int changed = 0;

        // Saves the offsets into slots 8–11, because the apply call below may write slots 4–7.
        if (mode == 1)
        {
            copyRange(8, 4);
        }

        this.apply();

        // The expected value per slot is the base alone in mode 0, or base plus the saved offset
        // in mode 1; any slot 4–7 that differs after apply marks a change. Example: base 10, saved
        // offset 5, slot 4 now 12 gives 15 ≠ 12, so changed is set.
        int i = 0;
        while (i < 4)
        {
            int value = this.values[i];

            if (this.mode == 1)
            {
                value = value + this.values[8 + i];
            }

            if (this.values[4 + i] != value)
            {
                changed = 1;
            }

            i = (i + 1);
        }

        // Restores the saved offsets, so in mode 1 any writes made to slots 4–7 during apply do
        // not persist.
        if (this.mode == 1)
        {
            copyRange(4, 8);
        }

        if (changed != 0)
        {
            // Only one notification is sent per update, however many slots differ.
            this.parent.onEvent(this.index, true, this);
        }
    }

    public final void apply()
    {
        this.parent.onEvent(this.index, false, this);
    }

    public final void copyRange(int dest, int src)
    {
        // Copies four slots from src to dest; update uses (8, 4) to save the offsets and (4, 8) to
        // restore them.
        int i = 0;
        while (i < 4)
        {
            values[dest + i] = values[src + i];
            i = (i + 1);
        }
    }

    public final short[] getBounds()
    {
        short[] result;

        if (mode != 0)
        {
            int[] data = this.values;
            short x = (short) (data[0] + data[4]);
            short y = (short) (data[1] + data[5]);
            short width = (short) (data[2] + data[6]);
            short height = (short) (data[3] + data[7]);
            result = RectUtil.makeRect(x, y, width, height);
        }
        else
        {
            int[] data = this.values;
            short x = (short) data[0];
            short y = (short) data[1];
            short width = (short) data[2];
            short height = (short) data[3];
            result = RectUtil.makeRect(x, y, width, height);
        }

        return result;
    }
}
