import javax.microedition.lcdui.Display;

public final class SoundSystem {
    public boolean enabled;

    public static SoundSystem getInstance() {
        if (GameContext.instance().screen == null) {
            GameContext.instance().screen = new SoundSystem();
        }
        return GameContext.instance().screen;
    }

    public final void vibrate2(int time) {
        int duration = time / GameConstants.getDefaultLevel();
        if (this.enabled) {
            Display.getDisplay(GameContext.instance().app).vibrate(duration);
            GameRoot.now();
        }
    }

    public final void stopVibration() {
        vibrate2(0);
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
