/*
 * Lazily created sound system stored in GameContext that controls device vibration. vibrate
 * divides the requested time by a constant divisor and vibrates only while enabled. Disabling
 * first issues a zero-length vibration to stop any current one and then clears the flag; the order
 * matters because vibrate checks the flag.
 */
import javax.microedition.lcdui.Display;

public final class SoundSystem {
    public boolean enabled;

    public static SoundSystem getInstance() {
        if (GameContext.instance().soundSystem == null) {
            GameContext.instance().soundSystem = new SoundSystem();
        }
        return GameContext.instance().soundSystem;
    }

    public final void vibrate(int time) {
        int duration = time / GameConstants.getVibrationDivisor();
        if (this.enabled) {
            Display.getDisplay(GameContext.instance().app).vibrate(duration);
            GameRoot.now();
        }
    }

    public final void stopVibration() {
        vibrate(0);
    }

    public final void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            if (!enabled) {
                stopVibration();
            }
            this.enabled = enabled;
        }
    }
}
