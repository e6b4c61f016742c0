public abstract class Toggleable
{

    public int getMode()
    {
        return 0;
    }

    public int getStatus()
    {
        return 0;
    }

    public final boolean isStatusOn()
    {
        return getStatus() == 1;
    }

    public final boolean isModeOn()
    {
        return getMode() == 1;
    }

    public final void setEnabled(boolean enabled)
    {
        applyEnabled(enabled);
    }

    public final boolean checkReady()
    {
        return computeReady();
    }

    public void applyEnabled(boolean enabled)
    {
    }

    public abstract boolean computeReady();

    public Toggleable()
    {
    }
}
