final public class StreamSlot {
	public FrameData framedata;
	public Drawable drawable;
	
	public static StreamSlot cast(Object o) {
		return (StreamSlot)o;
	}
	
	private int read(ShortText text, int startChar, int maxChars, boolean wrap, boolean forward) {
		if (maxChars == 0) {
			return 0;
		}
		
 		return drawable.measure(framedata, text,
				startChar,
				maxChars,
				wrap, forward);
	}
	
	final public int readAll(ShortText text) {
		return readRange(text, 0, text.length());
	}
	
	final public int available() {
		return drawable.kind();
	}

	private int readShort(short maxWidth, boolean wrap, boolean addSpace, boolean forward) {
		return drawable.probe(framedata, maxWidth, wrap, addSpace, forward);
	}

	final public byte readByte() {
		return drawable.level();
	}

	final public void writeTo(Sprite sprite, ShortText text, short startX, short maxWidth, int startChar, int maxChars) {
		drawable.draw(framedata, sprite, text, startX, maxWidth, startChar, maxChars);
	}

	private int readRange(ShortText text, int startChar, int maxChars) {
		return readSome(text, startChar, maxChars, true);
	}
	
 	final public void load(Bitmap bitmap) {
		
		this.drawable = Drawable.cast(bitmap.readValue((byte)'p',true,false));

		this.framedata = FrameData.cast(bitmap.readValue((byte)'%',true,false));
		
		if (drawable instanceof KernedFont) {
 			framedata.cells = ((KernedFont)drawable).codeMap;
 		}
 	}

	final public int readSome(ShortText text, int startChar, int maxChars, boolean wrap) {
		return read(text, startChar, maxChars, wrap, true);
	}

	public final int readFlags(short maxWidth, boolean wrap, boolean addSpace) {
		return readShort(maxWidth, wrap, addSpace, true);
	}
}
