/**
 * readOrKeep always consumes a short count, then reads 4 + 3 × count bytes only if Bitmap support
 * is on; a count of 2 reads 10 bytes.
 */
public final class ByteArrays {
	public static byte[] emptyBytes() { return null; }

	public static byte[] identity(byte[] value) { return value; }
	private static int headerSize() { return 3; }
	private static int sizeFor(short count) { return 4 + count * headerSize(); }

	public static byte[] readOrKeep(Bitmap bitmap, byte[] buffer) {
		short len = bitmap.readShort();
		if (Bitmap.isSupported()) {
			buffer = bitmap.readBytes(sizeFor(len));
		}
		return buffer;
	}

	public static byte[] castBytes(Object o) {
		return (byte[])o;
	}
}
