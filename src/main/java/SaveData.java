public final class SaveData {

   public SlotTable view;
   public AnswerStats model;
   public int slot;

   public SaveData() {
      this.slot = -1;
      this.model = new AnswerStats();
      this.view = new SlotTable();
   }

   public final void flush() {
      model.reset();
   }
   public final void load(DataBuffer buf) {
      if(buf.hasData == true) {
         this.slot = buf.readInt();
         this.model.readFrom(buf);
         this.view.readFrom(buf);
      }

   }
   public final void save(DataBuffer buf) {
      buf.writeInt(this.slot);
      this.model.writeTo(buf);
      this.view.writeTo(buf);
      buf.setHasData(true);
   }
   public static SaveData[] createArray(int size) {
      SaveData[] list = new SaveData[size];

      for(int i = 0; i < size; ++i) {
         list[i] = new SaveData();
      }
      return list;
   }
}
