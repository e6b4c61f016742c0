public abstract class ValueBinding extends Widget {
    public Object pendingValue;

    public abstract void applyValue(Object listener, boolean shown);

    public void setEnabledFlag(boolean enabled) {
        super.setEnabledFlag(enabled);
        Object listener = this.pendingValue;
        if (listener != null) {
            applyValue(listener, enabled);
        }
    }
}
