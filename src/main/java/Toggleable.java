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
        int i = getStatus();
        return i == 1;
    }

    public final boolean isModeOn()
    {
        int i = getMode();
        return i == 1;
    }

    public final void setEnabled(boolean flag)
    {
        applyEnabled(flag);
    }

    public final boolean checkReady()
    {
        return computeReady();
    }

    public void applyEnabled(boolean flag)
    {
    }

    public abstract boolean computeReady();

    public Toggleable()
    {
    }
}
