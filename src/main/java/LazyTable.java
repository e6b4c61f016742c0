// The content pack's section table: the shared pack stream and the start offset of each section, read on first use.
public final class LazyTable {
   public ShortText name;
   public ResourceStream source;
   public int[] offsets;

   public LazyTable(ShortText name) {
      this.name = name;
   }

   // After the 8-byte header: i32 count, then count x i32 absolute offsets.
   public final void ensureLoaded() {
      if (this.source == null) {
         ResourceStream stream = new ResourceStream(this.name);
         stream.seek(8);
         int count = stream.readInt();
         this.offsets = new int[count];
         for(int i = 0; i < count; ++i) {
            this.offsets[i] = stream.readInt();
         }

         this.source = stream;
      }
   }

   public final Bitmap newBank(int index) {
      Bitmap bitmap = new Bitmap();
      bitmap.table = this;
      bitmap.tableIndex = (short)index;
      return bitmap;
   }
}
