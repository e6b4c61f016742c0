/**
 * Holds a fixed-size byte array with one cursor, index, that both reads and writes use. Booleans,
 * shorts and ints are stored big-endian, and arrays are stored as an int count followed by their
 * elements. Writers set isModified only when a stored byte really changes. loadFrom and saveTo
 * rewind, move a flag int plus count bytes to or from a RecordFile, and then clear isModified.
 */
public final class DataBuffer {

	public int     count;
	public byte[]  values = null;
	public boolean hasData;
	public int     index;
	public boolean isModified;

	/***** WRITE HELPERS *******************************************/

	public void setHasData(boolean value)
	{
		// Once isModified is set, this line keeps it set; only a real change of hasData can raise
		// it.
		isModified = (this.hasData != value) || isModified;
		this.hasData = value;
	}

	public void writeByte(byte val) {
		int ix = index;

		// Equal bytes are skipped, so rewriting identical data leaves isModified false. Writing
		// past the end of the array throws ArrayIndexOutOfBoundsException.
		if (values [ix] != val) {
			values [ix] = val;
			isModified = true;
		}

		index = ix + 1;
	}

	public void writeBoolean (boolean val) {
		if (val) writeByte((byte)1);
		else writeByte((byte)0);		
	}

	public void writeShort(short val) {
		// The high byte is written first, so 0x1234 is stored as 0x12 and then 0x34.
		writeByte((byte)(val>>8));
		writeByte((byte)(val & 0xff));
	}

	public void writeInt (int val) {
		writeShort((short)(val>>16));
		writeShort((short)(val&0xFFFF));
	}

	// follows the Java style for byte persistence
	public void writeSmallByte(int val)  {
		writeByte((byte)(val));
	}

	public void writeBytes (byte[] array, int count) {
		writeInt (count);

		for (int i = 0; i < count; ++i) {
			writeByte (array[i]);
		}
	}

	public void writeBooleans (boolean[] array, int count) {
		writeInt (count);

		for (int i = 0; i < count; ++i) {
			writeBoolean (array[i]);
		}
	}

	public void writeShorts (short[] array, int count) {
		writeInt (count);

		for (int i = 0; i < count; ++i) {
			writeShort (array[i]);
		}
	}

	public void writeInts (int[] array, int count) {
		writeInt (count);

		for (int i = 0; i < count; ++i) {
			writeInt (array[i]);
		}
	}

	/***** READ HELPERS ********************************************/

	public boolean readBoolean() {
		// Only the byte 1 reads as true; any other value reads as false.
		return readByte() == 1;
	}

	public byte readByte() {
		return values [index++];
	}

	public short readShort() {
		// The cast to short drops the sign extension of the first byte, and the mask stops the
		// second byte from spilling into the high bits: 0x12 and 0x34 give 0x1234.
		return (short)((readByte () << 8) | (readByte () & 0xff));
	}

	public int readInt ()
	{
		// The low half is masked to 16 bits so that a negative short cannot overwrite the high
		// half.
		return (readShort () << 16) | (readShort () & 0xffff);
	}

	// follows the Java style for byte persistence
	public int readSmallByte ()
	{
		return (int)(readByte ());
	}

	// the stored count is skipped
	public void readBytes (byte[] array, int count)
	{
		// The stored count is read and thrown away; the caller's count decides how many elements
		// are read, so it must match what was written.
		readInt ();

		for (int i = 0; i < count; ++i) {
			array[i] = readByte ();
		}
	}

	public void readBooleans (boolean[] array, int count)
	{
		readInt ();

		for (int i = 0; i < count; ++i) {
			array[i] = readBoolean ();
		}
	}

	public void readShorts (short[] array, int count)
	{
		readInt ();

		for (int i = 0; i < count; ++i) {
			array[i] = readShort ();
		}
	}

	public void readInts(int[] array, int count)
	{
		readInt ();

		for (int i = 0; i < count; ++i) {
			array[i] = readInt ();
		}
	}

	public void rewind () {
		index = 0;
	}

	public DataBuffer (int sz) {
		count = sz;
		values = new byte[count];
	}

	public int byteSize ()
	{
		// 4 for the flag int + length of the data
		return 4 + count;
	}

	public void loadFrom(RecordFile storage) {
		rewind();

		setHasData (storage.readInt () == 1);

		// The flag int comes before the data bytes, the same layout saveTo writes and byteSize
		// counts.
		storage.read (values, count);
		// Freshly loaded data counts as unmodified, even when setHasData has just marked a change.
		isModified = false;
	}

	public void saveTo(RecordFile os)
	{
		rewind ();

		os.writeInt (hasData ? 1 : 0);
		os.write (values, count);

		isModified = false;
	}
}
