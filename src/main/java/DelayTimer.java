/**
 * Screen step that pauses briefly when the current turn can be played: enter uses up the turn's
 * enabled flag and sets a two-tick countdown, and update returns 1 once the countdown drops below
 * zero.
 */
public final class DelayTimer extends BaseScreen
{
    public int ticksLeft;

    public DelayTimer()
    {
    }

    public final boolean isEnabled()
    {
        return false;
    }

    public final int enter()
    {
        super.enter();
        TurnState turn = TurnState.create();
        boolean playing = false;

        if (turn.enabled && turn.canPlayCurrent())
        {
            playing = true;
        }

        int status = 0;

        if (playing)
        {
            turn.enabled = false;
        }

        if (playing)
        {
            status = 2;
        }

        // The countdown is 2 when the turn was playable and 0 otherwise; update then returns 0, 0,
        // 1 for 2, or 1 on its first call for 0.
        ticksLeft = status;
        return 0;
    }

    public final int update()
    {
        boolean expired = false;
        int remaining = ticksLeft;
        remaining = remaining - 1;
        ticksLeft = remaining;

        if (remaining < 0)
        {
            expired = true;
        }

        int status = 0;
        if (expired)
        {
            status = 1;
        }

        return status;
    }
}
