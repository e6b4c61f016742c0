import javax.microedition.rms.RecordStore;

// A save file: record 1 of a MIDP record store, read whole on opening (mode 0) or written whole on close (mode 1).
public final class RecordFile {
   public String name;
   public byte mode;
   public DataBuffer buffer;
   public boolean valid;

   public RecordFile(ShortText name, byte mode, int size) {
      this.name = StringUtil.toJavaString(name);
      this.mode = mode;
      this.buffer = new DataBuffer(size);
      if (mode == 0) {
         try {
            RecordStore store = RecordStore.openRecordStore(this.name, false);
            this.valid = store.getRecord(1, this.buffer.values, 0) == size;
            store.closeRecordStore();
         } catch (Exception e) {
         }
      }
   }

   public static boolean recordExists(ShortText name) {
      String[] names = RecordStore.listRecordStores();
      String wanted = StringUtil.toJavaString(name);
      for(int i = 0; names != null && i < names.length; ++i) {
         if (names[i].equals(wanted)) {
            return true;
         }
      }

      return false;
   }

   public final int readInt() {
      return this.buffer.readInt();
   }

   public final void writeInt(int value) {
      this.buffer.writeInt(value);
   }

   public final void read(byte[] dest, int count) {
      for(int i = 0; i < count; ++i) {
         dest[i] = this.buffer.readByte();
      }
   }

   public final void write(byte[] src, int count) {
      for(int i = 0; i < count; ++i) {
         this.buffer.writeByte(src[i]);
      }
   }

   public final void close() {
      if (this.mode == 1) {
         try {
            RecordStore store = RecordStore.openRecordStore(this.name, true);
            byte[] data = this.buffer.values;
            if (store.getNumRecords() == 0) {
               store.addRecord(data, 0, data.length);
            } else {
               store.setRecord(1, data, 0, data.length);
            }

            store.closeRecordStore();
         } catch (Exception e) {
         }
      }
   }
}
