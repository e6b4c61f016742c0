public final class DataBuffer {

	public int     count;
	public byte[]  values = null;
	public boolean flagValue;
	public int     index;
	public boolean isModified;

	/***** WRITE HELPERS *******************************************/

	public void writeBool(boolean value)
	{
		isModified = (this.flagValue != value) || isModified;
		this.flagValue = value;
	}

	public void writeByte(byte val) {
		int ix = index;

		if (values [ix] != val) {
			values [ix] = val;
			isModified = true;
		}

		index = ix + 1;
	}

	public void writeBoolFlag (boolean val) {
		if (val) writeByte((byte)1);
		else writeByte((byte)0);		
	}

	public void writeShort(short val) {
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

	public void writeBytes (byte[] M, int count) {
		writeInt (count);

		for (int i = 0; i < count; ++i) {
			writeByte (M[i]);
		}
	}

	public void writeBooleans (boolean[] M, int count) {
		writeInt (count);

		for (int i = 0; i < count; ++i) {
			writeBoolFlag (M[i]);
		}
	}

	public void writeShorts (short[] M, int count) {
		writeInt (count);

		for (int i = 0; i < count; ++i) {
			writeShort (M[i]);
		}
	}

	public void writeInts (int[] M, int count) {
		writeInt (count);

		for (int i = 0; i < count; ++i) {
			writeInt (M[i]);
		}
	}

	/***** READ HELPERS ********************************************/

	public boolean readBoolean() {
		return readByte() == 1;
	}

	public byte readByte() {
		return values [index++];
	}

	public short readShort() {
		return (short)((readByte () << 8) | (readByte () & 0xff));
	}

	public int readInt ()
	{
		return (int)((readShort () << 16) | (readShort () & 0xffff));
	}

	// follows the Java style for byte persistence
	public int readSmallByte ()
	{
		return (int)(readByte ());
	}

	// the stored count is skipped
	public void readBytes (byte[] M, int count)
	{
		readInt ();

		for (int i = 0; i < count; ++i) {
			M[i] = readByte ();
		}
	}

	public void readBooleans (boolean[] M, int count)
	{
		readInt ();

		for (int i = 0; i < count; ++i) {
			M[i] = readBoolean ();
		}
	}

	public void readShorts (short[] M, int count)
	{
		readInt ();

		for (int i = 0; i < count; ++i) {
			M[i] = readShort ();
		}
	}

	public void readInts(int[] M, int count)
	{
		readInt ();

		for (int i = 0; i < count; ++i) {
			M[i] = readInt ();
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

	// loadData
	public void loadFrom(RecordFile storage) {
		rewind();

		boolean m = (storage.readInt () == 1);
		writeBool (m);

		storage.read (values, count);
		isModified = false;
	}

	// saveData
	public void saveTo(RecordFile os)
	{
		rewind ();

		os.writeInt (flagValue ? 1 : 0);
		os.write (values, count);

		isModified = false;
	}
}
