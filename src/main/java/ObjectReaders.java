public final class ObjectReaders {
   public static int readInt(Bitmap bitmap, int i) {
      return bitmap.getInt(i);
   }

   public static SpriteData readSpriteData(Bitmap bitmap, int i) {
      return SpriteData.cast(bitmap.getObject(i));
   }

   public static SpriteData loadSpriteData(int bankIndex, int index) {
      Bitmap bank = GameCache.loadBank(bankIndex);
      return readSpriteData(bank, index);
   }

   public static FrameData readFrameData(Bitmap bitmap, int i) {
      return FrameData.cast(bitmap.getObject(i));
   }

   public static BinaryBlock readBlock(Bitmap bitmap, int i) {
      return BinaryBlock.cast(bitmap.getObject(i));
   }

   public static Widget3 readWidget(Bitmap bitmap, int i) {
      return Widget3.asWidget(bitmap.getObject(i));
   }

   public static StreamSlot readStreamSlot(Bitmap bitmap, int id) {
      return StreamSlot.cast(bitmap.getObject(id));
   }

   public static StreamSlot loadStreamSlot(int bankIndex, int index) {
      Bitmap bank = GameCache.loadBank(bankIndex);
      return readStreamSlot(bank, index);
   }

   public static ModelView readModelView(Bitmap bitmap, int id) {
      return ModelView.cast(bitmap.getObject(id));
   }

   public static SelectionScreen readSelectionScreen(Bitmap bitmap, int id) {
      return SelectionScreen.cast(bitmap.getObject(id));
   }

   public static ComponentGroup readComponentGroup(Bitmap bitmap, int i) {
      return ComponentGroup.castGroup(bitmap.getObject(i));
   }

   public static SwitchBox readSwitchBox(Bitmap bitmap, int i) {
      return SwitchBox.cast(bitmap.getObject(i));
   }

   public static SelectorGroup readSelectorGroup(Bitmap bitmap, int i) {
      return SelectorGroup.castFrom(bitmap.getObject(i));
   }

   public static ImageItem readImageItem(Bitmap bitmap, int i) {
      return ImageItem.cast(bitmap.getObject(i));
   }

   public static ImageItem loadImageItem(int bankIndex, int index) {
      Bitmap bank = GameCache.loadBank(bankIndex);
      return readImageItem(bank, index);
   }

   public static ShortText readText(Bitmap bitmap, int i) {
      return ShortText.fromObject(bitmap.getObject(i));
   }

   public static FrameAnimation readFrameAnimation(Bitmap bitmap, int id) {
      return FrameAnimation.cast(bitmap.getObject(id));
   }

   public static ScoreTracker readScoreTracker(Bitmap bitmap, int id) {
      return ScoreTracker.from(bitmap.getObject(id));
   }

   public static SpriteGroup readSpriteGroup(Bitmap bitmap, int i) {
      return SpriteGroup.cast(bitmap.getObject(i));
   }

   public static short[] readShortArray(Bitmap bitmap, int i) {
      return ShortTriple.cast(bitmap.getObject(i));
   }

}
