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

  public void setFrame(int chunk) {
    int previous = this.frame;
    this.pendingFrame = previous;
    if (previous != chunk) {
      this.frame = chunk;
      this.releaseChunk(true);
    }
    if (this.clip == null) {
      this.loadChunk(chunk);
    }
  }

  public boolean isLoaded() {
    return this.clip != null && this.clip.isReady();
  }

  private int getChunkEnd() {
    if (this.clip == null || !this.clip.isReady()) {
      return 0;
    }
    int length = 7;
    length += this.readLittleEndian(3, 4);
    return length;
  }

  public void setMode(int category) {
    this.mode = category;
    this.rewind();
    this.frame = 0;
  }

  public boolean advance() {
    boolean available = false;
    this.flushPending();
    if (this.clip == null) {
      this.loadChunk(this.frame);
    } else if (this.clip.isReady()) {
      if (this.clip.isReady() && this.counter < this.getChunkEnd() && this.lastFrame != -1) {
        available = true;
      }
      if (!available) {
        this.counter = 7;
        this.lastFrame = 7;
        available = true;
      }
    }
    return available;
  }

  public void flushPending() {
    int pending = this.pendingFrame;
    if (pending != -1) {
      if (pending != this.frame) {
        this.releaseChunk(true);
        this.frame = pending;
      }
      this.pendingFrame = -1;
    }
  }

  public void encodeFrame(BoneChain card) {
    byte[] data = ObjectReaders.readBlock(clip.reader, 0).data;
    lastFrame = counter;
    card.setOffset(frame, counter);
    ShortText cells = new ShortText();
    for (int i = 0; i < 4; ++i) {
      this.lastFrame = this.decodeCells(data, this.lastFrame, cells);
      card.setBone(i, cells);
    }
    card.stiffness = this.mode;
    card.resetFocus();
    card.initIndexMap();
    card.rate = 0;
    card.looping = false;
    card.ready = false;
    this.advanceCard();
  }

  public void decodeFrame(BoneChain card) {
    byte[] data = ObjectReaders.readBlock(clip.reader, 0).data;
    ShortText cells = new ShortText();
    int offset = card.offsetY;
    for (int i = 0; i < 4; ++i) {
      offset = this.decodeCells(data, offset, cells);
      card.setBone(i, cells);
    }
    card.ready = false;
    card.rebuildBones();
  }

  public void readState(DataBuffer buf) {
    if (buf.hasData) {
      this.counter = buf.readInt();
      this.lastFrame = buf.readInt();
      this.frame = buf.readInt();
      this.mode = Categories.identity(buf.readSmallByte());
    }
  }

  public void writeState(DataBuffer buf) {
    buf.writeInt(counter);
    buf.writeInt(lastFrame);
    if (pendingFrame != -1) {
      buf.writeInt(pendingFrame);
    } else {
      buf.writeInt(frame);
    }
    buf.writeSmallByte(mode);
    buf.setHasData(true);
  }

  private void releaseChunk(boolean force) {
    boolean release = force;
    StreamSession session = this.clip;
    if (session != null && session.isReady()) {
      GameCache cache = GameCache.getInstance();
      if (!release) {
        int key = this.chunkKey(this.mode, this.frame);
        release = this.mode != 6 && cache.hasSection(key);
      }
      if (release) {
        GameCache.releaseSection(session);
      }
    }
    this.clip = null;
  }

  public void release(boolean force) {
    this.releaseChunk(force);
    this.reset();
  }

  private void reset() {
    this.counter = 0;
    this.lastFrame = -1;
  }

  private void advanceCard() {
    this.counter = this.lastFrame;
    if (this.counter >= this.getChunkEnd()) {
      this.rewind();
      this.frame = this.frame + 1;
      this.frame %= this.getChunkCount();
      this.loadChunk(this.frame);
    }
  }

  private void loadChunk(int chunk) {
    int key = this.chunkKey(this.mode, chunk);
    if (!GameContext2.getBankLoader().hasSection(key)) {
      this.clip = GameCache.loadSectionById(key);
    }
  }

  private int readLittleEndian(int offset, int count) {
    byte[] data = ObjectReaders.readBlock(clip.reader, 0).data;
    int value = 0;
    for (int i = 0; i < count; ++i) {
      value |= (data[offset + i] & 0xFF) << 8 * i;
    }
    return value;
  }

  private void rewind() {
    this.release(false);
  }

  private int lookupChunkKey(int category, int chunk) {
    int tierCount = TierTable.tierCount();
    int base;
    switch (category) {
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
    return GameUtil.packScaled(base, chunk, tierCount);
  }

  private int chunkKey(int category, int chunk) {
    return lookupChunkKey(category, chunk);
  }

  // Reads zero-terminated cells of one or two bytes each, depending on the bank's cell width.
  private int decodeCells(byte[] data, int offset, ShortText out) {
    out.insertAt(0, (short) 0);
    int idx = 0;
    while ((short) data[offset] != 0) {
      short cell = 0;
      if (getCellWidth() == 1) {
        cell = (short) (0xFF & data[offset]);
      } else if (getCellWidth() == 2) {
        cell = (short) ((0xFF & data[offset]) + ((0xFF & data[offset + 1]) << 8));
      }
      out.insertAt(idx, cell);
      ++idx;
      offset += getCellWidth();
    }
    offset += getCellWidth();
    return offset;
  }

  private static int getCellWidth() {
    return GameCache.loadBank(-2146639815).getInt(12);
  }

  private int getChunkCount() {
    return getChunkCountOf(this.mode);
  }

  private static int getChunkCountOf(int category) {
    return GameCache.loadBank(-2146639815).getInt(0 + category);
  }

  public static Animation[] createArray(int size) {
    Animation[] result = new Animation[size];
    for (int i = 0; i < size; ++i) {
      result[i] = new Animation();
    }
    return result;
  }
}
