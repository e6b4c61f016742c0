/**
 * Reads a little-endian board table from the data array. The short at offset 2 is the square
 * count, and the short at 16 + cell * 2 is that cell's record offset. Each record holds a start
 * short at +0, an end short at +2, a type byte at +5, a link count byte at +6 and two-byte link
 * entries from +7. For a record at offset 100, link 2 sits at 100 + 7 + 4 = 111, and
 * computeNextSquare reads the square stored there; single bytes come back signed.
 */
public abstract class BinaryReader extends AbstractWidget
{

    public final byte readByte(int offset)
    {
        return data[offset];
    }

    public final int getLastSlotOffset(short cell)
    {
        return getSlotOffset(cell, linkCount(cell));
    }

    public final short getStartAt(short cell)
    {
        return readShort(getOffsetOf(cell) + 0);
    }

    public final short getEndAt(short cell)
    {
        return readShort(getOffsetOf(cell) + 2);
    }

    public final byte getTypeAt(short cell)
    {
        return readByte(getOffsetOf(cell) + 5);
    }

    public final int countLinks(short cell)
    {
        return readByte(getOffsetOf(cell) + 6);
    }

    public final short computeNextSquare(short cell, int link)
    {
        return readShort(getSlotOffset(cell, link));
    }

    public final int getSlotOffset(short cell, int link)
    {
        return getOffsetOf(cell) + 7 + 2 * link;
    }

    public final int getOffsetOf(short cell)
    {
        return readShort(16 + cell * 2);
    }

    public final int countSquares()
    {
        return readShort(2);
    }

    // Little-endian 16-bit value
    public final short readShort(int offset)
    {
        return (short)((data[offset + 0] & 0xff) << 0 | (data[offset + 1] & 0xff) << 8);
    }

    public byte data[];

    public BinaryReader()
    {
        data = null;
    }
}
