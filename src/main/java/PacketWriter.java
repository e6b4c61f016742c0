public final class PacketWriter {
  public int count;
  public DataBuffer[] nodes;
  public int index;
  public ShortText state;

  public PacketWriter(ShortText filename, DataBuffer[] fields, int count) {
    this.nodes = null;
    state = new ShortText(filename);
    this.count = count;
    nodes = fields;
  }

  public void setState(ShortText state) {
    this.state.append(state);
  }

  public boolean commitSlot(int slot) {
    return slot == 0 ? writeFull() : writeDelta();
  }

  public DataBuffer getNode(int index) {
    DataBuffer field = nodes[index];
    field.rewind();
    return field;
  }

  private void readFrom(RecordFile file) {
    resetNodes();
    if (file.valid && file.readInt() == -1877157881) {
      index = file.readInt();
      for (int i = 0; i < count; ++i) {
        nodes[i].loadFrom(file);
      }
    }
  }

  private void writeTo(RecordFile file) {
    file.writeInt(-1877157881);
    int r = index + 1;
    index = r;
    file.writeInt(r);
    for (int i = 0; i < count; ++i) {
      nodes[i].saveTo(file);
    }
  }

  public void resetNodes() {
    for (int i = 0; i < count; ++i) {
      nodes[i].writeBool(false);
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

  private boolean writeFull() {
    if (RecordFile.recordExists(state)) {
      int size = computeSize();
      RecordFile file = new RecordFile(state, (byte) 0, size);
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

  private boolean writeDelta() {
    if (anyDirty()) {
      RecordFile file = new RecordFile(state, (byte) 1,
          computeSize());
      writeTo(file);
      file.close();
    }
    return true;
  }
}
