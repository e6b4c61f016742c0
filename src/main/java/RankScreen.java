/**
 * Timed screen that switches the model's frame as time passes.
 */
public final class RankScreen extends TimedScreen {

  public RankScreen(int min, int max, int sound) {
    super(min, max, sound);
  }

  public final void onChanged(int start, int toExclusive) {
    super.onChanged(start, toExclusive);
    ModelView view = ObjectReaders.readModelView(this.dataBlock, 3);
    if (this.elapsed < 1450) {
      view.setIndex(0);
    } else if (this.elapsed < 1550) {
      view.setIndex(1);
    } else {
      view.setIndex(2);
    }

  }
}
