/**
 * A font made of a Drawable renderer and its FrameData. Measuring, probing and drawing delegate to
 * the drawable, passing the frame data, with the forward direction fixed to true. load reads the
 * drawable tagged 'p' and then the frame data tagged '%'. For a kerned font, its code map is also
 * shared into the frame data's cells.
 */
final public class StreamSlot {
	public FrameData framedata;
	public Drawable drawable;
	
	public static StreamSlot cast(Object o) {
		return (StreamSlot)o;
	}
	
	private int measure(ShortText text, int startChar, int maxChars, boolean wrap, boolean forward) {
		// Zero characters measure 0 without calling the drawable.
		if (maxChars == 0) {
			return 0;
		}
		
 		return drawable.measure(framedata, text,
				startChar,
				maxChars,
				wrap, forward);
	}
	
	final public int stringWidth(ShortText text) {
		// Measures the whole text with wrap on.
		return measureRange(text, 0, text.length());
	}
	
	final public int getHeight() {
		return drawable.lineHeight();
	}

	private int probe(short ch, boolean wrap, boolean addSpace, boolean forward) {
		return drawable.probe(framedata, ch, wrap, addSpace, forward);
	}

	final public byte readByte() {
		return drawable.level();
	}

	final public void drawText(Sprite sprite, ShortText text, short x, short y, int startChar, int maxChars) {
		drawable.draw(framedata, sprite, text, x, y, startChar, maxChars);
	}

	private int measureRange(ShortText text, int startChar, int maxChars) {
		return substringWidth(text, startChar, maxChars, true);
	}
	
 	final public void load(Bitmap bitmap) {
		
		this.drawable = Drawable.cast(bitmap.readValue((byte)'p',true,false));

		this.framedata = FrameData.cast(bitmap.readValue((byte)'%',true,false));
		
		// This must follow reading framedata, since the code map is written into it.
		if (drawable instanceof KernedFont) {
 			framedata.cells = ((KernedFont)drawable).codeMap;
 		}
 	}

	final public int substringWidth(ShortText text, int startChar, int maxChars, boolean wrap) {
		return measure(text, startChar, maxChars, wrap, true);
	}

	public final int charWidth(short ch, boolean wrap, boolean addSpace) {
		return probe(ch, wrap, addSpace, true);
	}
}
