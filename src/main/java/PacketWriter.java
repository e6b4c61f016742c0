/**
 * Persists a fixed set of DataBuffer nodes into one named record: sync(0) loads and any other mode
 * saves. A record holds a marker int and a sequence number, then each of the first count nodes in
 * order. Loading clears every node first and ignores a record without the marker, and saving
 * writes only when some node is modified, raising the sequence each time.
 */
public final class PacketWriter {
  public int count;
  public DataBuffer[] nodes;
  public int sequence;
  public ShortText storeName;

  public PacketWriter(ShortText filename, DataBuffer[] fields, int count) {
    this.nodes = null;
    storeName = new ShortText(filename);
    this.count = count;
    nodes = fields;
  }

  public void appendToName(ShortText state) {
    this.storeName.append(state);
  }

  public boolean sync(int mode) {
    return mode == 0 ? load() : save();
  }

  /**
   * Rewinds the node so reading starts at its beginning.
   */
  public DataBuffer getNode(int index) {
    DataBuffer node = nodes[index];
    node.rewind();
    return node;
  }

  private void readFrom(RecordFile file) {
    resetNodes();
    // Nodes are cleared first, so an invalid record or a wrong marker leaves them all without
    // data.
    if (file.valid && file.readInt() == -1877157881) {
      sequence = file.readInt();
      for (int i = 0; i < count; ++i) {
        nodes[i].loadFrom(file);
      }
    }
  }

  private void writeTo(RecordFile file) {
    file.writeInt(-1877157881);
    int next = sequence + 1;
    sequence = next;
    file.writeInt(next);
    for (int i = 0; i < count; ++i) {
      nodes[i].saveTo(file);
    }
  }

  public void resetNodes() {
    for (int i = 0; i < count; ++i) {
      nodes[i].setHasData(false);
    }
  }

  private boolean anyDirty() {
    for (int i = 0; i < count; ++i) {
      if (nodes[i].isModified) {
        return true;
      }
    }
    return false;
  }

  /**
   * Reports success even when no record exists, leaving the nodes untouched.
   */
  private boolean load() {
    if (RecordFile.recordExists(storeName)) {
      int size = computeSize();
      RecordFile file = new RecordFile(storeName, (byte) 0, size);
      readFrom(file);
      file.close();
    }
    return true;
  }

  // 8 bytes of header (marker and sequence number) plus every node's payload.
  private int computeSize() {
    int size = 8;
    for (int i = 0; i < count; ++i) {
      size += nodes[i].byteSize();
    }
    return size;
  }

  private boolean save() {
    if (anyDirty()) {
      RecordFile file = new RecordFile(storeName, (byte) 1,
          computeSize());
      writeTo(file);
      file.close();
    }
    return true;
  }
}
