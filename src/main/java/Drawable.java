/**
 * Abstract text renderer: subclasses give line height and level, measure or draw a span of a
 * ShortText, and probe one character.
 */
public abstract class Drawable {

    public abstract byte lineHeight();

    public abstract int measure(FrameData frame, ShortText text, int startOffset, int charCount, boolean inkWidth, boolean dropFirstBearing);

    public abstract void draw(FrameData frame, Sprite sprite, ShortText text, short x, short y, int startOffset, int charCount);

    public abstract int probe(FrameData frame, short ch, boolean dropBearing, boolean isLast, boolean inkWidth);

    public abstract byte level();

    /**
     * Unchecked downcast; a non-Drawable object throws ClassCastException.
     */
    public static Drawable cast(Object obj) {
        return (Drawable) obj;
    }

}
