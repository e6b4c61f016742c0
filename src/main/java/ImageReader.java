public final class ImageReader extends ImageSprite {
   private void copyBytes(SpriteData sprite, byte[] bytes) {
      this.copyFrom(sprite, bytes);
   }

   public final void readFrom(Bitmap bank) {
      SpriteData sprite = SpriteData.cast(bank.readValue((byte)21, true, false));
      this.copyDimensions(sprite);
      this.copyBytes(sprite, ByteArrays.castBytes(bank.readValue((byte)33, false, false)));
   }
}
