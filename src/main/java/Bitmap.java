/**
 * Decodes a bank of objects from a stream owned by a LazyTable and keeps them in an array that
 * callers read by index. Loading is driven by the byte state: startLoad either queues the bank or
 * sets state 1 and calls parseInput, which seeks to the bank's offset and runs parse. parse reads
 * a flag, discards a run of packed shorts, reads the value count and a pending count, then decodes
 * each value with readRef. Each newly decoded object is also kept in pending so later tags can
 * point back to it, and tags can also reach the values of child banks registered with
 * allocateChildren and setChild, so those children must hold values first.
 */
public final class Bitmap {
   // Load state: 0 unloaded, 1 to 4 loading, 6 loaded
   public byte state = 0;
   // Input stream for reading data
   public ResourceStream input;
   /**
    * Supplies the stream and the offset table; parseInput calls ensureLoaded on it and seeks to
    * offsets[tableIndex] when starting from state 1.
    */
   public LazyTable table;
   public short tableIndex;
   /**
    * Banks whose values reference tags can reach; readRef walks them in array order and skips null
    * entries, so their order fixes what each tag means.
    */
   public Bitmap[] children;
   public int childCount;
   // Value storage
   public Object[] values;
   /**
    * Objects decoded during the current parse, in decode order; set to null once loading reaches
    * state 6, so references into it only resolve while parsing.
    */
   public Object[] pending;
   // Read index
   public int cursor;
   /**
    * When true, startLoad and parseInput request a garbage collection around each load; the static
    * block sets it to true.
    */
   public static boolean gcEnabled;
   /**
    * Next free slot in pending, reset to 0 in the state-3 step.
    */
   public int writeIndex;
   /**
    * Length of values, kept so a parent bank can map reference tags into this bank.
    */
   public int valueLength;
   /**
    * Number of values decoded so far in the state-4 step.
    */
   public int readIndex;
   public int pendingCount;

   static {
      FixedMath.zero();
      gcEnabled = true;
   }

   public final void allocateChildren(int count) {
      this.childCount = count;
      this.children = new Bitmap[this.childCount];
   }

   public final void setChild(int index, Bitmap child) {
      this.children[index] = child;
   }

   /**
    * With queued true the bank is only pushed onto the game context's item queue and its state is
    * left as it was; otherwise state 1 makes parseInput seek to the bank's offset before decoding.
    */
   public final void startLoad(boolean queued) {
      if (gcEnabled) {
         Runtime.getRuntime().gc();
      }

      if (queued) {
         ItemQueue.push(this, GameContext.instance().items);
         return;
      }

      this.state = 1;
      this.parseInput();
   }

   /**
    * A bank that is mid-load is taken off the item queue and reset to 0 but keeps its values
    * array; only a loaded or unloaded bank drops values.
    */
   public final void unload() {
      if (this.isBusy()) {
         ItemQueue.remove(this, GameContext.instance().items);
         this.state = 0;
         return;
      }

      this.values = null;
      this.state = 0;
   }

   public final boolean isLoaded() {
      if (this.state == 6) {
         return true;
      } else {
         return false;
      }
   }

   public final boolean isBusy() {
      if (this.state != 6 && this.state != 0) {
         return true;
      } else {
         return false;
      }
   }

   public static boolean isSupported() {
      return true;
   }

   // An index of -1 reads the next value in order.
   public final Object getObject(int index) {
      // The cursor is post-incremented, so calls with -1 return values 0, 1, 2 and onward from
      // where parse reset it.
      if (index == -1) {
         index = this.cursor++;
      }

      return this.values[index];
   }

   public final int getInt(int index) {
      // Unboxes to int, so a null or non-Integer value fails with a NullPointerException or
      // ClassCastException.
      return (Integer)this.getObject(index);
   }

   public final Object readValue(byte type, boolean readType, boolean resolve) {
      return this.readRef(type, readType, resolve);
   }

   private byte readByteSource() {
      return this.input.readByte();
   }

   private int readIntSource() {
      return this.input.readInt();
   }

   public final boolean readBoolean() {
      StateUtil.ensureReady();
      return this.readBooleanInner();
   }

   private boolean readBooleanInner() {
      StateUtil.ensureReady();
      if (this.readByteSource() != 0) {
         return true;
      } else {
         return false;
      }
   }

   // Variable-length short: seven bits per byte, the low bit of each byte marks that another follows.
   private short readPackedShort() {
      // Worked example: bytes 0x05 then 0x04 give 5 >> 1 = 2 with the continue bit set, then (4 <<
      // 6) & ~0x7f = 256, so the result is 258, that is 2 + 2 * 128. The first byte shifts
      // arithmetically, so a lone 0xFE yields -1.
      byte first = this.readByte();
      int value = first >> 1;
      if ((first & 1) != 0) {
         byte second = this.readByte();
         // Shifting by 6 and masking off the low 7 bits drops the second byte's continue bit and
         // puts its other seven bits above the first byte's; the third byte is placed the same way
         // from bit 14.
         value = second << 6 & ~0x7f | value & 0x7f;
         if ((second & 1) != 0) {
            value = this.readByte() << 13 & ~0x3fff | value & 0x3fff;
         }
      }

      return (short)value;
   }

   public final byte readByte() {
      StateUtil.ensureReady();
      return this.readByteInner();
   }

   private byte readByteInner() {
      StateUtil.ensureReady();
      return this.readByteSource();
   }

   public final short readShort() {
      StateUtil.ensureReady();
      return this.readShortInner();
   }

   private short readShortInner() {
      StateUtil.ensureReady();
      return this.readPackedShort();
   }

   public final int readInt() {
      StateUtil.ensureReady();
      return this.readIntInner();
   }

   private int readIntInner() {
      StateUtil.ensureReady();
      return this.readIntSource();
   }

   public final byte[] readBytes(int length) {
      StateUtil.ensureReady();
      return this.readBytesRaw(length);
   }

   public final short[] readShorts(int length) {
      StateUtil.ensureReady();
      return this.readShortsRaw(length);
   }

   private byte[] readBytesRaw(int length) {
      ResourceStream stream = this.input;
      byte[] bytes = new byte[length];
      stream.readBytes(bytes, 0, length);
      return bytes;
   }

   private short[] readShortsRaw(int length) {
      short[] shorts = new short[length];

      for(int index = 0; index < length; ++index) {
         shorts[index] = this.readPackedShort();
      }

      return shorts;
   }

   public final void prepare() {
      this.state = 1;
   }

   private void parse(ResourceStream stream) {
      this.input = stream;
      // State 1 reads a flag: true moves to 2 and false to 3. Neither later block handles state 2,
      // so such a bank only clears input and stays at 2.
      if (this.state == 1) {
         int next;
         if (this.readBoolean()) {
            next = 2;
         } else {
            next = 3;
         }

         this.state = (byte)next;
      }

      int count = 0;
      if (this.state == 3) {
         // A leading run of packed shorts is read and discarded so the stream reaches the value
         // count.
         int skipped = this.readInt();

         for(int index = 0; index < skipped; ++index) {
            this.readShort();
         }

         count = this.readInt();
         this.allocValues(count);
         this.pendingCount = this.readInt();
         this.pending = new Object[this.pendingCount];
         this.writeIndex = 0;
         this.readIndex = 0;
         this.state = 4;
      }

      if (this.state == 4) {
         // count is set only by the state-3 block in this same call. Each value is decoded with a
         // type byte read from the stream, and decoding may consume further tags and grow pending.
         while(this.readIndex < count) {
            this.values[this.readIndex] = this.readValue((byte)0, true, true);
            ++this.readIndex;
         }

         this.cursor = 0;
         // With pending dropped and the cursor rewound, getObject(-1) starts at value 0, and later
         // references can reach only this bank's values, through a parent.
         this.pending = null;
         this.state = 6;
      }

      // input is cleared after every parse, so the read methods need another parse call before
      // they can read again.
      this.input = null;
   }

   public final void parseInput() {
      LazyTable table = this.table;
      table.ensureLoaded();
      ResourceStream stream = table.source;
      // Only a fresh load seeks; other states continue from the stream's current position.
      if (this.state == 1) {
         stream.seek(table.offsets[this.tableIndex]);
      }

      this.parse(stream);
      if (gcEnabled) {
         Runtime.getRuntime().gc();
      }

   }

   // Tag 0 decodes a new object, tag 1 is null; other tags index the children's values, then this bank's pending objects.
   private Object readRef(byte type, boolean readType, boolean resolve) {
      short tag = this.readShort();
      if (tag == 0) {
         return this.readNew(type, readType);
      } else if (tag == 1) {
         return null;
      } else {
         // Example: children with valueLength 10 and 5 and tag 14 give index 12, which passes the
         // first child and resolves to the second child's values[2]; tags past all children fall
         // through to pending, and anything beyond that returns null.
         short index = (short)(tag - 2);
         int count = this.childCount;

         for(int childIndex = 0; childIndex < count; ++childIndex) {
            Bitmap child = this.children[childIndex];
            if (child != null) {
               if (index < child.valueLength) {
                  return child.values[index];
               }

               index = (short)(index - child.valueLength);
            }
         }

         if (index < this.pendingCount) {
            return this.pending[index];
         } else {
            return null;
         }
      }
   }

   private Object readNew(byte type, boolean readType) {
      if (readType) {
         type = this.readByte();
      }

      // The slot is reserved before decoding, so objects decoded inside this one take later
      // pending indices and this object's index follows the order its tag 0 was read.
      int slot = this.writeIndex;
      this.writeIndex = slot + 1;
      Object[] pending = this.pending;
      Object value = ObjectDecoder.decode(this, type);
      pending[slot] = value;
      return value;
   }

   private void allocValues(int length) {
      this.valueLength = length;
      this.values = new Object[length];
   }

   public final int readRaw(byte[] buffer, int offset, int length) {
      return this.input.readBytes(buffer, offset, length);
   }

   public final int readPackedInt() {
      return FixedMath.identity(this.readIntSource());
   }
}
