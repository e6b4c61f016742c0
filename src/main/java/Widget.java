public class Widget extends FramedWidget2 {

    public Widget() {
        setVisible(false);
    }

    public final void setRange(short px, short py, short width, short height) {
        setBounds(px, py, width, height);
    }

    public final void setLeft(short width, short height) {
        setRange(x, y, width, height);
    }

    public final void setMid(short x, short y) {
        setRange(x, y, width, height);
    }

    public final void setFlag(boolean flag) {
        setEnabledFlag(flag);
    }

    public final boolean isLocked() {
        return visible;
    }

    public static boolean isDisabled() {
        return false;
    }

    public void setEnabledFlag(boolean flag) {
        setVisible(flag);
    }

}
