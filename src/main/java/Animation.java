public final class Animation {
  public int counter;
  public int lastFrame = -1;
  public int frame;
  public int pendingFrame = -1;
  public int mode;
  public StreamSession clip;

  public Animation() {
    this.mode = 6;
  }

  public void setFrame(int f) {
    int previous = this.frame;
    this.pendingFrame = previous;
    if (previous != f) {
      this.frame = f;
      this.releaseClip(true);
    }
    if (this.clip == null) {
      this.loadClip(f);
    }
  }

  public boolean isLoaded() {
    return this.clip != null && this.clip.isReady();
  }

  private int getClipLength() {
    if (this.clip == null || !this.clip.isReady()) {
      return 0;
    }
    int length = 7;
    length += this.readBits(3, 4);
    return length;
  }

  public void setMode(int m) {
    this.mode = m;
    this.resetPlayback();
    this.frame = 0;
  }

  public boolean advance() {
    boolean loaded = false;
    this.flushPending();
    if (this.clip == null) {
      this.loadClip(this.frame);
    } else if (this.clip.isReady()) {
      if (this.clip.isReady() && this.counter < this.getClipLength() && this.lastFrame != -1) {
        loaded = true;
      }
      if (!loaded) {
        this.counter = 7;
        this.lastFrame = 7;
        loaded = true;
      }
    }
    return loaded;
  }

  public void flushPending() {
    int p = this.pendingFrame;
    if (p != -1) {
      if (p != this.frame) {
        this.releaseClip(true);
        this.frame = p;
      }
      this.pendingFrame = -1;
    }
  }

  public void encodeFrame(BoneChain p) {
    byte[] data = ObjectReaders.readBlock(clip.reader, 0).data;
    lastFrame = counter;
    p.setOffset(frame, counter);
    ShortText cells = new ShortText();
    for (int i = 0; i < 4; ++i) {
      this.lastFrame = this.decodeCells(data, this.lastFrame, cells);
      p.setBone(i, cells);
    }
    p.stiffness = this.mode;
    p.resetFocus();
    p.initIndexMap();
    p.rate = 0;
    p.looping = false;
    p.ready = false;
    this.advanceFrame();
  }

  public void decodeFrame(BoneChain bones) {
    byte[] data = ObjectReaders.readBlock(clip.reader, 0).data;
    ShortText t = new ShortText();
    int offset = bones.offsetY;
    for (int i = 0; i < 4; ++i) {
      offset = this.decodeCells(data, offset, t);
      bones.setBone(i, t);
    }
    bones.ready = false;
    bones.rebuildBones();
  }

  public void readState(DataBuffer w) {
    if (w.flagValue) {
      int counter = w.readInt();
      this.counter = counter;
      this.lastFrame = w.readInt();
      this.frame = w.readInt();
      this.mode = Categories.identity(w.readSmallByte());
    }
  }

  public void writeState(DataBuffer w) {
    w.writeInt(counter);
    w.writeInt(lastFrame);
    if (pendingFrame != -1) {
      w.writeInt(pendingFrame);
    } else {
      w.writeInt(frame);
    }
    w.writeSmallByte(mode);
    w.writeBool(true);
  }

  private void releaseClip(boolean force) {
    boolean release = force;
    StreamSession session = this.clip;
    if (session != null && session.isReady()) {
      GameCache cache = GameCache.getInstance();
      if (!release) {
        int key = this.frameKey(this.mode, this.frame);
        release = this.mode != 6 && cache.hasSection(key);
      }
      if (release) {
        GameCache.releaseSection(session);
      }
    }
    this.clip = null;
  }

  public void release(boolean force) {
    this.releaseClip(force);
    this.reset();
  }

  private void reset() {
    this.counter = 0;
    this.lastFrame = -1;
  }

  private void advanceFrame() {
    this.counter = this.lastFrame;
    if (this.counter >= this.getClipLength()) {
      this.resetPlayback();
      this.frame = this.frame + 1;
      this.frame %= this.getFrameCountForMode();
      this.loadClip(this.frame);
    }
  }

  private void loadClip(int f) {
    int key = this.frameKey(this.mode, f);
    if (!GameContext2.getBilling().hasSection(key)) {
      this.clip = GameCache.loadSectionById(key);
    }
  }

  private int readBits(int offset, int count) {
    byte[] data = ObjectReaders.readBlock(clip.reader, 0).data;
    int value = 0;
    for (int i = 0; i < count; ++i) {
      value |= (data[offset + i] & 0xFF) << 8 * i;
    }
    return value;
  }

  private void resetPlayback() {
    this.release(false);
  }

  private int lookupKey(int mode, int frame) {
    int tierCount = TierTable.tierCount();
    int base;
    switch (mode) {
      case 0:
        base = -2012381126;
        break;
      case 1:
        base = -2012217282;
        break;
      case 2:
        base = -2012053438;
        break;
      case 3:
        base = -2011889594;
        break;
      case 4:
        base = -2011725750;
        break;
      case 5:
        base = -2011561906;
        break;
      default:
        return -1;
    }
    return GameUtil.packScaled(base, frame, tierCount);
  }

  private int frameKey(int m, int f) {
    return lookupKey(m, f);
  }

  // Reads zero-terminated cells of one or two bytes each, depending on the bank's cell width.
  private int decodeCells(byte[] data, int offset, ShortText out) {
    out.insertAt(0, (short) 0);
    int idx = 0;
    while ((short) data[offset] != 0) {
      short a = 0;
      if (getMaxFrames() == 1) {
        a = (short) (0xFF & data[offset]);
      } else if (getMaxFrames() == 2) {
        a = (short) ((0xFF & data[offset]) + ((0xFF & data[offset + 1]) << 8));
      }
      out.insertAt(idx, a);
      ++idx;
      offset += getMaxFrames();
    }
    offset += getMaxFrames();
    return offset;
  }

  private static int getMaxFrames() {
    return GameCache.loadBank(-2146639815).getInt(12);
  }

  private int getFrameCountForMode() {
    return getModeFrames(this.mode);
  }

  private static int getModeFrames(int mode) {
    return GameCache.loadBank(-2146639815).getInt(0 + mode);
  }

  public static Animation[] createArray(int size) {
    Animation[] result = new Animation[size];
    for (int i = 0; i < size; ++i) {
      result[i] = new Animation();
    }
    return result;
  }
}
