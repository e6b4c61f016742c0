// Text helpers: placeholder substitution ("%0".."%9") and the height of a text wrapped to a width.
public final class SpellUtil {
    public static void fillPlaceholder(ShortText text, int index, ShortText value) {
        int at = text.indexOfChar((short) '%');
        while (at >= 0 && text.charAt(at + 1) != '0' + index) {
            at = text.indexOfFrom((short) '%', at + 1);
        }
        if (at >= 0) {
            text.replace(at, value, 2);
        }
    }

    public static int textHeight(ShortText text, StreamSlot font, int width) {
        FrameAnimation label = new FrameAnimation();
        label.setBuffer(text);
        label.setFont(font);
        label.setWrapping(true);
        label.setSize((short) width, (short) 0);
        return label.height;
    }
}
