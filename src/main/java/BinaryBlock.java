public final class BinaryBlock {

   public byte[] data;

   public final BinaryBlock read(Bitmap bitmap) {
      int length = bitmap.readInt();
      this.data = bitmap.readBytes(length);
      return this;
   }

   public static BinaryBlock cast(Object value) {
      return (BinaryBlock)value;
   }
}
