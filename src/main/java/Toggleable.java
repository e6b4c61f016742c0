/**
 * Base for steps driven by enter and update, which both return a status where 1 means done; the
 * defaults return 0. setEnabled and checkReady forward to the overridable applyEnabled and the
 * abstract computeReady.
 */
public abstract class Toggleable
{

    public int enter()
    {
        return 0;
    }

    public int update()
    {
        return 0;
    }

    public final boolean isDoneOnUpdate()
    {
        return update() == 1;
    }

    public final boolean isDoneOnEnter()
    {
        return enter() == 1;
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
