import javax.microedition.lcdui.Display;

public final class SoundSystem {
    public boolean enabled;

    public static SoundSystem getInstance() {
        if (GameContext.instance().screen == null) {
            GameContext.instance().screen = new SoundSystem();
        }
        return GameContext.instance().screen;
    }

    public final void vibrate2(int i) {
        int defaultLevel = i / GameConstants.getDefaultLevel();
        if (this.enabled) {
            Display.getDisplay(GameContext.instance().app).vibrate(defaultLevel);
            GameRoot.now();
        }
    }

    public final void stopVibration() {
        vibrate2(0);
    }

    public final void setEnabled(boolean z) {
        if (this.enabled != z) {
            if (!z) {
                stopVibration();
            }
            this.enabled = z;
        }
    }
}
