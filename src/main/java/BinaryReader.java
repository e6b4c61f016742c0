public abstract class BinaryReader extends AbstractWidget
{

    public final byte readByte(int i)
    {
        return data[i];
    }

    public final int getLastSlotOffset(short word0)
    {
        return getSlotOffset(word0, queryInt(word0));
    }

    public final short getStartAt(short word0)
    {
        return readShort(getOffsetOf(word0) + 0);
    }

    public final short getEndAt(short word0)
    {
        return readShort(getOffsetOf(word0) + 2);
    }

    public final byte getTypeAt(short word0)
    {
        return readByte(getOffsetOf(word0) + 5);
    }

    public final int queryValue(short word0)
    {
        byte byte0 = readByte(getOffsetOf(word0) + 6);
        return byte0;
    }

    public final short computePair(short word0, int i)
    {
        return readShort(getSlotOffset(word0, i));
    }

    public final int getSlotOffset(short word0, int i)
    {
        return getOffsetOf(word0) + 7 + 2 * i;
    }

    public final int getOffsetOf(short word0)
    {
        return readShort(16 + word0 * 2);
    }

    public final int totalSlots()
    {
        return readShort(2);
    }

    // Little-endian 16-bit value
    public final short readShort(int i)
    {
        byte byte0 = data[i + 0];
        int j = (byte0 & 0xff) << 0;
        byte byte1 = data[i + 1];
        int k = (byte1 & 0xff) << 8;
        int l = j | k;
        return (short)l;
    }

    public byte data[];

    public BinaryReader()
    {
        data = null;
    }
}
