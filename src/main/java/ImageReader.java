/**
 * Reads a sprite from a bank, its type byte taken from the stream, then copies it with a type-33
 * byte array read next.
 */
public final class ImageReader extends ImageSprite {
   private void applyPalette(SpriteData sprite, byte[] palette) {
      this.copyFrom(sprite, palette);
   }

   public final void readFrom(Bitmap bank) {
      SpriteData sprite = SpriteData.cast(bank.readValue((byte)21, true, false));
      this.copyDimensions(sprite);
      this.applyPalette(sprite, ByteArrays.castBytes(bank.readValue((byte)33, false, false)));
   }
}
