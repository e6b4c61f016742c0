/**
 * Image item that draws one cell of a FrameData model and takes its size from that cell's handle,
 * except along axes marked stretched or tiled. Event 7 reads or writes the cell index through an
 * animation node. load reads the parent's data, then the model, then the index, from the bank in
 * that order.
 */
public final class ModelView extends ImageItem {
  public FrameData model;
  public int currentIndex;
  /**
   * This one-element array is reused to receive the index on each read of event 7.
   */
  public int[] tmpArgs = new int[1];

  public final void onEvent(int event, boolean reading, AnimatedNode node) {
    if (event == 7) {
      if (reading) {
        int[] args = this.tmpArgs;
        node.copyOut(args, 1);
        this.setIndex(args[0]);
      } else {
        node.copyIn(new int[]{this.currentIndex}, 1);
      }
    } else {
      super.onEvent(event, reading, node);
    }

  }

  public final void setIndex(int index) {
    FrameData frames = this.model;
    if (frames != null) {
      // The index wraps by the cell count. For example, 7 with 5 cells gives cell 2.
      int cell = index % frames.cellCount();
      this.currentIndex = cell;
      short handleX = frames.cellHandleX(cell);
      short handleY = frames.cellHandleY(cell);
      // A stretched view keeps its current width and a tiled view keeps its current height instead
      // of the cell handle.
      if (super.stretched) {
        handleX = super.width;
      }

      if (super.tiled) {
        handleY = super.height;
      }

      this.setSize(handleX, handleY);
    }

  }

  public final void paint(Sprite canvas) {
    // With no model nothing is drawn, and setIndex also does nothing.
    if (this.model == null) {
      return;
    }

    this.model.draw(this.currentIndex, canvas, super.x, super.y, super.width, super.height, super.stretched, super.tiled);
  }

  public final void load(Bitmap bank) {
    super.image = null;
    super.load(bank);
    this.model = FrameData.cast(bank.readValue((byte)37, true, false));
    this.currentIndex = bank.readInt();
    this.setIndex(this.currentIndex);
  }

  public final void setModel(FrameData model) {
    this.model = model;
    // The stored index is reapplied so the size matches the new model.
    this.setIndex(this.currentIndex);
  }

  public final void resizeToImage() {
    int index = this.currentIndex;
    this.setSize(this.model.cellHandleX(index), this.model.cellHandleY(index));
  }

  public static ModelView cast(Object object) {
    return (ModelView)object;
  }
}
