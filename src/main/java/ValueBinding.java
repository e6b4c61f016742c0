/**
 * On each setShown call, passes the new state to notifyShown whenever a listener is set.
 */
public abstract class ValueBinding extends Widget {
    public Object listener;

    public abstract void notifyShown(Object listener, boolean shown);

    public void setShown(boolean enabled) {
        super.setShown(enabled);
        Object listener = this.listener;
        if (listener != null) {
            notifyShown(listener, enabled);
        }
    }
}
