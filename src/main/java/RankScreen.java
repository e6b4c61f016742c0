/**
 * Timed screen that switches the model's frame as time passes.
 */
public final class RankScreen extends TimedScreen {

  public RankScreen(int id, int handle, int limit) {
    super(id, handle, limit);
  }

  public final void onTick(int time, int deltaTime) {
    super.onTick(time, deltaTime);
    ModelView view = ObjectReaders.readModelView(this.dataBlock, 3);
    // Frame 0 until elapsed reaches 1450, frame 1 for the next 100, then frame 2.
    if (this.elapsed < 1450) {
      view.setIndex(0);
    } else if (this.elapsed < 1550) {
      view.setIndex(1);
    } else {
      view.setIndex(2);
    }

  }
}
