// Image widget that draws a sprite with optional stretching or tiling.
public class ImageItem extends Widget3 {
    public boolean tiled;
    public boolean stretched;
    public SpriteData image;

    public void paint(Sprite g) {
        SpriteData img = image;
        if (img == null) {
            return;
        }
        // Here 255 is packed together with both drawing-mode bits into the flags passed to the
        // sprite.
        int fx = PackedFlags.packFlags(255, stretched, tiled);
        if (stretched || tiled) {
            // In stretched or tiled mode the whole image is drawn as source into the widget
            // bounds; otherwise it is drawn clipped to the widget size.
            g.drawTiled(img, img.height, img.width, (short) 0, (short) 0, (short) 0, (short) 0, img.height, img.width, x, y, width, height, fx);
        } else {
            g.drawClipped(img, x, y, (short) 0, (short) 0, width, height, fx);
        }
    }

    public static ImageItem cast(Object obj) {
        return (ImageItem) obj;
    }

    public final void setImage(SpriteData sd) {
        image = sd;
        // Only a plain image resizes the widget, because stretched and tiled images fill whatever
        // size the widget already has.
        if (image != null && !stretched && !tiled) {
            setSize(image.height, image.width);
        }
    }

    public void resizeToImage() {
        // Unlike setImage, this resizes regardless of mode and requires image to be set.
        setSize(image.height, image.width);
    }

    public void load(Bitmap src) {
        super.load(src);
        // After the base fields, the stream holds the image value of type 21 and then a mode byte
        // where bit 0 means stretched and bit 1 means tiled.
        image = SpriteData.cast(src.readValue((byte) 21, true, false));
        byte flags = src.readByte();
        stretched = (flags & 1) != 0;
        tiled = (flags & 2) != 0;
    }
}
