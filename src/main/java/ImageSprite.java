/*
 * Builds sprite images with the MIDP Image decoder. readFrom reads a length, palette size, alpha
 * size and keep flag. It then assembles an encoded byte stream in a new array from fixed header
 * literals interleaved with spans copied from the bitmap, leaving room at offset 33 for a palette.
 * createImage writes any palette into that room, decodes the bytes and records the image width and
 * height. copyFrom re-decodes another sprite's stored bytes with a different palette.
 */
import javax.microedition.lcdui.Image;

public class ImageSprite extends SpriteData {
    public Image image;

    public final Image getImage() {
        return this.image;
    }

    public final void copyFrom(SpriteData source, byte[] palette) {
        // createImage writes the palette into source.data in place, so the source must have been
        // read with its data kept.
        createImage(source.data, ByteArrays.identity(palette));
        this.data = null;
    }

    public final void copyDimensions(SpriteData source) {
        this.width = source.width;
        this.height = source.height;
    }

    /**
     * Returns the next write offset, so calls can be nested to fill the array left to right.
     */
    public static int readSpan(Bitmap bitmap, int length, byte[] bytes, int offset) {
        bitmap.readRaw(bytes, offset, length);
        return offset + length;
    }

    public void readFrom(Bitmap bitmap) {
        int length = bitmap.readInt();
        short paletteSize = bitmap.readShort();
        short alphaSize = bitmap.readShort();
        boolean keepData = bitmap.readBoolean();
        // The base header is 33 bytes; a palette adds size*3+12 and an alpha block adds
        // alphaSize+12.
        int headerSize = 33;
        int paletteBytes = paletteSize * 3;
        if (paletteSize > 0) {
            paletteBytes += 12;
            headerSize = 33 + paletteBytes;
        }
        if (alphaSize > 0) {
            headerSize += alphaSize + 12;
            length -= alphaSize + 4;
        }
        byte[] bytes = new byte[headerSize + (4 + length - 21 + 12 + 4)];
        int offset = readSpan(bitmap, 17, bytes, StringUtil.encodeAt("\u8950\u4e47\u0d0a\u1a0a\0\r\u4948\u4452", bytes, 0)) + paletteBytes;
        // The alpha block is preceded by a four-byte big-endian length; the two high bytes are
        // written as zero, so alphaSize is limited to 16 bits.
        if (alphaSize > 0) {
            bytes[offset++] = 0;
            bytes[offset++] = 0;
            bytes[offset++] = (byte) (alphaSize >>> 8);
            bytes[offset++] = (byte) (alphaSize & 255);
            offset = readSpan(bitmap, alphaSize + 4, bytes, StringUtil.encodeAt("\u7452\u4e53", bytes, offset));
        }
        StringUtil.encodeAt("\0\0\u4945\u4e44\uae42\u6082", bytes, readSpan(bitmap, length - 21, bytes, StringUtil.encodeAt("\u4944\u4154", bytes, readSpan(bitmap, 4, bytes, offset))));
        byte[] palette = ByteArrays.castBytes(bitmap.readValue((byte) 33, false, false));
        if (palette != null) {
            createImage(bytes, ByteArrays.identity(palette));
        } else {
            createImage(bytes, null);
        }
        // Encoded bytes are kept only when the flag is set; copyFrom depends on them being kept.
        if (!keepData) {
            bytes = null;
        }
        this.data = bytes;
    }

    /**
     * The palette length field is palette.length-4, stored big-endian at bytes 33–36, followed by
     * a four-byte literal at 37 and the palette at 41. For example, a 16-byte palette stores
     * 0,0,0,12. The array must already have room for it.
     */
    public final void createImage(byte[] bytes, byte[] palette) {
        if (palette != null) {
            int length = palette.length - 4;
            bytes[33] = 0;
            bytes[34] = 0;
            bytes[35] = (byte) (length >>> 8);
            bytes[36] = (byte) (length & 255);
            StringUtil.encodeAt("\u504c\u5445", bytes, 37);
            System.arraycopy(palette, 0, bytes, 41, palette.length);
        }
        Image decoded = Image.createImage(bytes, 0, bytes.length);
        this.width = (short) decoded.getWidth();
        this.height = (short) decoded.getHeight();
        this.image = decoded;
    }
}
