public abstract class AbstractWidget {

   public final int queryInt(short index) {
      return this.queryValue(index);
   }

   public final short queryPair(short square, int link) {
      return this.computePair(square, link);
   }

   public final int queryIndexed(short index) {
      return this.adjustMode(this.queryLength(index));
   }
   public final void attach(DataBuffer buf) {
      this.onAttach(buf);
   }
   public final void detach(DataBuffer buf) {
      this.onDetach(buf);
   }
   public final int queryLength(short id) {
      return this.lookupLength(id);
   }
   public abstract int lookupLength(short id);
   public int adjustMode(int category) {
      int mode = category;
      if(category == 6) {
         mode = Categories.randomIndex();
      }
      return mode;
   }
   public abstract int queryValue(short index);
   public abstract short computePair(short square, int link);
   public abstract short queryDefault();
   public void onAttach(DataBuffer buf) {}
   public void onDetach(DataBuffer buf) {}
   public abstract int queryCount(short index);
   public abstract int queryBase(short origIndex);

   public final int queryBaseValue(short index) {
      return queryBase(index);
   }

   public final int queryAltCount(short index) {
      return this.queryCount(index);
   }

   public final int countItems() {
      return this.totalCount();
   }

   public final int countSlots() {
      return this.totalSlots();
   }
   public static short defaultKey() {
      return (short)0;
   }
   public final short queryDefaultValue() {
      return this.queryDefault();
   }
   public final boolean isEnabledFlag(short square) {
      return this.checkEnabled(square);
   }
   public final boolean isVisibleFlag(short square) {
      return this.checkVisible(square);
   }
   public abstract boolean checkEnabled(short index);

   public abstract int totalCount();

   public abstract int totalSlots();

   public abstract boolean checkVisible(short index);
   public final boolean hasFlag(short index) {
      return this.checkFlag(index);
   }
   public abstract boolean checkFlag(short index);
}
