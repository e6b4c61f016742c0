// Root of the widget/event tree and of the clock listeners: takes animation-node events and clock ticks.
public class Listener {

    public void onEvent(int index, boolean changed, AnimatedNode node) {
    }

    public void onEvent(int total, int delta) {
    }

    public static Listener cast(Object obj) {
        return (Listener) obj;
    }

    public final void restart() {
        GameRoot.getClock().addListener(this);
    }

    public final void unregister() {
        GameRoot.getClock().removeListener(this);
    }

    public final boolean isRunning() {
        return GameRoot.getClock().hasListener(this);
    }
}
