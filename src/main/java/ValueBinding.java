public abstract class ValueBinding extends Widget {
    public Object pendingValue;

    public abstract void applyValue(Object obj, boolean flag);

    public void setEnabledFlag(boolean enabled) {
        super.setEnabledFlag(enabled);
        Object value = this.pendingValue;
        if (value != null) {
            applyValue(value, enabled);
        }
    }
}
