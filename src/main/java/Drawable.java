public abstract class Drawable {

    public abstract byte kind();

    public abstract int measure(FrameData frame, ShortText text, int i, int j, boolean flag, boolean flag1);

    public abstract void draw(FrameData frame, Sprite sprite, ShortText text, short x, short y, int i, int j);

    public abstract int probe(FrameData frame, short code, boolean flag, boolean flag1, boolean flag2);

    public abstract byte level();

    public static Drawable cast(Object obj) {
        return (Drawable) obj;
    }

}
