/**
 * Walks through question cards stored in cached data chunks, one category at a time. A chunk is
 * fetched through GameCache by a key built from the category and chunk index. advance makes sure a
 * chunk is ready, drawCard decodes four text fields at cardOffset into a card, and advanceCard
 * moves on, wrapping to the next chunk modulo the bank's chunk count. setChunk records the
 * previous index in pendingChunk, which flushPending switches back to. writeState and readState
 * persist the position, and restoreCard re-decodes a card from its saved offset.
 */
public final class Animation {
  /**
   * Byte offset in the chunk data of the next card to decode; advance resets it to 7, which skips
   * the header measured by getChunkEnd.
   */
  public int cardOffset;
  /**
   * Offset just past the last decoded card; -1 means no card has been decoded since reset, and
   * advance then restarts at the first card.
   */
  public int cardEnd = -1;
  public int chunk;
  /**
   * Chunk index that flushPending will switch back to, or -1 when none is waiting.
   */
  public int pendingChunk = -1;
  /**
   * Defaults to 6, for which lookupChunkKey yields -1 and releaseChunk never releases when not
   * forced.
   */
  public int category;
  public StreamSession chunkSection;

  public Animation() {
    this.category = 6;
  }

  /**
   * Stores the old index in pendingChunk so the flushPending at the start of the next advance
   * returns to it. A changed index drops the held section first, and a load is requested only when
   * no section is held.
   */
  public void setChunk(int chunk) {
    int previous = this.chunk;
    this.pendingChunk = previous;
    if (previous != chunk) {
      this.chunk = chunk;
      this.releaseChunk(true);
    }
    if (this.chunkSection == null) {
      this.loadChunk(chunk);
    }
  }

  public boolean isLoaded() {
    return this.chunkSection != null && this.chunkSection.isReady();
  }

  /**
   * Returns 0 until the section is ready; otherwise 7 plus a 4-byte little-endian length at bytes
   * 3 to 6, e.g. bytes 0x10,0,0,0 give 7 + 16 = 23.
   */
  private int getChunkEnd() {
    if (this.chunkSection == null || !this.chunkSection.isReady()) {
      return 0;
    }
    int length = 7;
    length += this.readLittleEndian(3, 4);
    return length;
  }

  /**
   * rewind releases the section without forcing and clears the offsets; chunk 0 is not loaded
   * until the next advance.
   */
  public void setCategory(int category) {
    this.category = category;
    this.rewind();
    this.chunk = 0;
  }

  /**
   * Returns false while no section is held (a load is requested) or while it is still loading.
   * Once ready, it keeps a position that lies inside the chunk after a decoded card, otherwise it
   * restarts at the first card at offset 7; either way it returns true.
   */
  public boolean advance() {
    boolean available = false;
    this.flushPending();
    if (this.chunkSection == null) {
      this.loadChunk(this.chunk);
    } else if (this.chunkSection.isReady()) {
      if (this.chunkSection.isReady() && this.cardOffset < this.getChunkEnd() && this.cardEnd != -1) {
        available = true;
      }
      if (!available) {
        this.cardOffset = 7;
        this.cardEnd = 7;
        available = true;
      }
    }
    return available;
  }

  /**
   * Applies a waiting chunk switch: releases the current section only if the index really differs,
   * then always clears pendingChunk.
   */
  public void flushPending() {
    int pending = this.pendingChunk;
    if (pending != -1) {
      if (pending != this.chunk) {
        this.releaseChunk(true);
        this.chunk = pending;
      }
      this.pendingChunk = -1;
    }
  }

  /**
   * Needs a ready section. The four fields are decoded back to back, each starting where the
   * previous ended, and the card stores the chunk and starting offset so restoreCard can decode it
   * again.
   */
  public void drawCard(BoneChain card) {
    byte[] data = ObjectReaders.readBlock(chunkSection.reader, 0).data;
    cardEnd = cardOffset;
    card.setLocation(chunk, cardOffset);
    ShortText cells = new ShortText();
    for (int i = 0; i < 4; ++i) {
      this.cardEnd = this.decodeCells(data, this.cardEnd, cells);
      card.setText(i, cells);
    }
    card.category = this.category;
    card.resetCorrectAnswer();
    card.resetAnswerOrder();
    card.selectedAnswer = 0;
    card.needsNewCard = false;
    card.restored = false;
    this.advanceCard();
  }

  /**
   * Re-decodes the card's four fields from its saved chunkOffset without moving this object's
   * position; the current section must hold the card's chunk.
   */
  public void restoreCard(BoneChain card) {
    byte[] data = ObjectReaders.readBlock(chunkSection.reader, 0).data;
    ShortText cells = new ShortText();
    int offset = card.chunkOffset;
    for (int i = 0; i < 4; ++i) {
      offset = this.decodeCells(data, offset, cells);
      card.setText(i, cells);
    }
    card.restored = false;
    card.applyAnswerOrder();
  }

  /**
   * Reads nothing unless the buffer holds data, and the order must match writeState: offset, end,
   * chunk, category.
   */
  public void readState(DataBuffer buf) {
    if (buf.hasData) {
      this.cardOffset = buf.readInt();
      this.cardEnd = buf.readInt();
      this.chunk = buf.readInt();
      this.category = Categories.identity(buf.readSmallByte());
    }
  }

  public void writeState(DataBuffer buf) {
    buf.writeInt(cardOffset);
    buf.writeInt(cardEnd);
    // A waiting switch is saved as the current chunk, so a reload resumes where flushPending would
    // have gone.
    if (pendingChunk != -1) {
      buf.writeInt(pendingChunk);
    } else {
      buf.writeInt(chunk);
    }
    buf.writeSmallByte(category);
    buf.setHasData(true);
  }

  /**
   * Unforced, the section is released only when the category is not 6 and the cache reports the
   * current key. The reference is always dropped, ready or not.
   */
  private void releaseChunk(boolean force) {
    boolean release = force;
    StreamSession session = this.chunkSection;
    if (session != null && session.isReady()) {
      GameCache cache = GameCache.getInstance();
      if (!release) {
        int key = this.chunkKey(this.category, this.chunk);
        release = this.category != 6 && cache.hasSection(key);
      }
      if (release) {
        GameCache.releaseSection(session);
      }
    }
    this.chunkSection = null;
  }

  public void release(boolean force) {
    this.releaseChunk(force);
    this.reset();
  }

  private void reset() {
    this.cardOffset = 0;
    this.cardEnd = -1;
  }

  /**
   * Example: at the end of chunk 4 of 5 the index becomes (4 + 1) % 5 = 0 and chunk 0 is
   * requested.
   */
  private void advanceCard() {
    this.cardOffset = this.cardEnd;
    if (this.cardOffset >= this.getChunkEnd()) {
      this.rewind();
      this.chunk = this.chunk + 1;
      this.chunk %= this.getChunkCount();
      this.loadChunk(this.chunk);
    }
  }

  /**
   * Requests a section only when the bank loader does not already report the key; otherwise
   * chunkSection stays as it was, possibly null.
   */
  private void loadChunk(int chunk) {
    int key = this.chunkKey(this.category, chunk);
    if (!GameContext2.getBankLoader().hasSection(key)) {
      this.chunkSection = GameCache.loadSectionById(key);
    }
  }

  /**
   * Example: with count 2 and bytes 0x34, 0x12 the value is 0x34 | 0x12 << 8 = 0x1234.
   */
  private int readLittleEndian(int offset, int count) {
    byte[] data = ObjectReaders.readBlock(chunkSection.reader, 0).data;
    int value = 0;
    for (int i = 0; i < count; ++i) {
      value |= (data[offset + i] & 0xFF) << 8 * i;
    }
    return value;
  }

  private void rewind() {
    this.release(false);
  }

  /**
   * Only categories 0 to 5 have a base; any other category yields -1. The base, chunk index and
   * language count are combined by packScaled.
   */
  private int lookupChunkKey(int category, int chunk) {
    int tierCount = TierTable.languageCount();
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
    // Termination is tested on the first byte of a cell.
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
    // Steps over the terminating cell, so the returned offset is where the next field begins.
    offset += getCellWidth();
    return offset;
  }

  private static int getCellWidth() {
    return GameCache.loadBank(-2146639815).getInt(12);
  }

  private int getChunkCount() {
    return getChunkCountOf(this.category);
  }

  /**
   * Per-category chunk counts sit at consecutive ints of the same bank that holds the cell width
   * at int 12.
   */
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
