/*
 * Abstract image-backed sprite with a size and raw bytes. Subclasses supply the Image.
 */
import javax.microedition.lcdui.Image;

public abstract class SpriteData {
  public short width;
  public short height;
  public byte[] data = null;

  public abstract Image getImage();

  public static SpriteData cast(Object object) {
    return (SpriteData)object;
  }
}
