/**
 * Widget that starts hidden and routes every move, resize and show call to setBounds or
 * setVisible. resize keeps the current position, and moveTo keeps the current size.
 */
public class Widget extends FramedWidget2 {

    public Widget() {
        setVisible(false);
    }

    public final void setRange(short px, short py, short width, short height) {
        setBounds(px, py, width, height);
    }

    public final void resize(short width, short height) {
        setRange(x, y, width, height);
    }

    public final void moveTo(short x, short y) {
        setRange(x, y, width, height);
    }

    public final void setFlag(boolean flag) {
        setShown(flag);
    }

    public final boolean isShown() {
        return visible;
    }

    /**
     * Returns false for every widget.
     */
    public static boolean isDisabled() {
        return false;
    }

    public void setShown(boolean flag) {
        setVisible(flag);
    }

}
