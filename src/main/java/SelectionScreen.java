/**
 * Animated node that loads a short array from bitmap value 89. On each event while it has a
 * parent, it interpolates its values into that array and updates.
 */
public final class SelectionScreen extends AnimatedNode
{
  public short[] selection;

  public final void onEvent(int event, int value)
  {
    if (parent == null) {
      return;
    }
    AdaptiveCoder.interpolate(event, values, selection);
    update();
  }

  public static SelectionScreen cast(Object object)
  {
    return (SelectionScreen)object;
  }

  public final void load(Bitmap bitmap)
  {
    super.load(bitmap);
    selection = ShortArrays.asShortArray(bitmap.readValue((byte)89, false, false));
  }
}
