public class Widget extends FramedWidget2 {

    public Widget() {
        setVisible(false);
    }

    public final void setRange(short px, short py, short width, short height) {
        setBounds(px, py, width, height);
    }

    public final void setLeft(short lx, short ly) {
        setRange(x, y, lx, ly);
    }

    public final void setMid(short tx, short ty) {
        setRange(tx, ty, width, height);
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
