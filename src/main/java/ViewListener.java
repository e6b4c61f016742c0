/**
 * Default listener whose tick does nothing and which handles no commands.
 */
public class ViewListener
{
  public void onTick(int time, int deltaTime)
  {
  }

  public boolean onCommand(Widget3 source, int command, int value)
  {
    return false;
  }
}
