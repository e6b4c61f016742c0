public abstract class AbstractWidget {

   public final int linkCount(short index) {
      return this.countLinks(index);
   }

   public final short nextSquare(short square, int link) {
      return this.computeNextSquare(square, link);
   }

   public final int questionCategory(short index) {
      return this.resolveCategory(this.categoryOf(index));
   }
   public final void load(DataBuffer buf) {
      this.onLoad(buf);
   }
   public final void save(DataBuffer buf) {
      this.onSave(buf);
   }
   public final int categoryOf(short id) {
      return this.lookupCategory(id);
   }
   public abstract int lookupCategory(short id);
   public int resolveCategory(int category) {
      int mode = category;
      if(category == 6) {
         mode = Categories.randomIndex();
      }
      return mode;
   }
   public abstract int countLinks(short index);
   public abstract short computeNextSquare(short square, int link);
   public abstract short lookupHomeSquare();
   public void onLoad(DataBuffer buf) {}
   public void onSave(DataBuffer buf) {}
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

   public final int squareCount() {
      return this.countSquares();
   }
   public static short defaultKey() {
      return (short)0;
   }
   public final short homeSquare() {
      return this.lookupHomeSquare();
   }
   public final boolean isWedgeSquare(short square) {
      return this.checkWedgeSquare(square);
   }
   public final boolean hasCategory(short square) {
      return this.checkHasCategory(square);
   }
   public abstract boolean checkWedgeSquare(short index);

   public abstract int totalCount();

   public abstract int countSquares();

   public abstract boolean checkHasCategory(short index);
   public final boolean hasFlag(short index) {
      return this.checkFlag(index);
   }
   public abstract boolean checkFlag(short index);
}
