public class ViewListener
{
  public void onChanged(int widgetID, int valueIndex)
  {
  }

  public boolean onCommand(Widget3 source, int itemIndex, int command)
  {
    return false;
  }
}
