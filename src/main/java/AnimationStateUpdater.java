/**
 * Sets the global mode switch from flag 4 of the container on every update: mode 1 when the flag
 * is set, mode 2 otherwise.
 */
public final class AnimationStateUpdater
{
    public static void update(BaseScreen2 container)
    {
        applyState(container);
    }

    private static void applyState(BaseScreen2 container)
    {
        ModeSwitch modeSwitch = GameContext2.getModeSwitch();
        int mode;

        if (container.hasFlag(4))
        {
            mode = 1;
        }
        else
        {
            mode = 2;
        }

        modeSwitch.setMode(mode);
    }
}
