public final class SaveData {

   public SlotTable decks;
   public AnswerStats answers;
   public int slot;

   public SaveData() {
      this.slot = -1;
      this.answers = new AnswerStats();
      this.decks = new SlotTable();
   }

   public final void flush() {
      answers.reset();
   }
   public final void load(DataBuffer buf) {
      if(buf.hasData == true) {
         this.slot = buf.readInt();
         this.answers.readFrom(buf);
         this.decks.readFrom(buf);
      }

   }
   public final void save(DataBuffer buf) {
      buf.writeInt(this.slot);
      this.answers.writeTo(buf);
      this.decks.writeTo(buf);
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
