public class ViewListener
{
  public void onChanged(int time, int deltaTime)
  {
  }

  public boolean onCommand(Widget3 source, int command, int value)
  {
    return false;
  }
}
