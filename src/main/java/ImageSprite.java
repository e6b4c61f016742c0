import javax.microedition.lcdui.Image;

public class ImageSprite extends SpriteData {
    public Image image;

    public final Image getImage() {
        return this.image;
    }

    public final void copyFrom(SpriteData source, byte[] bytes) {
        createImage(source.data, ByteArrays.identity(bytes));
        this.data = null;
    }

    public final void copyDimensions(SpriteData source) {
        this.width = source.width;
        this.height = source.height;
    }

    public static int readSpan(Bitmap bitmap, int i, byte[] bytes, int i2) {
        bitmap.readRaw(bytes, i2, i);
        return i2 + i;
    }

    public void readFrom(Bitmap bitmap) {
        int length = bitmap.readInt();
        short paletteSize = bitmap.readShort();
        short alphaSize = bitmap.readShort();
        boolean keepData = bitmap.readBoolean();
        int i = 33;
        int paletteBytes = paletteSize * 3;
        if (paletteSize > 0) {
            paletteBytes += 12;
            i = 33 + paletteBytes;
        }
        if (alphaSize > 0) {
            i += alphaSize + 12;
            length -= alphaSize + 4;
        }
        byte[] bytes = new byte[i + (4 + length - 21 + 12 + 4)];
        int offset = readSpan(bitmap, 17, bytes, StringUtil.encodeAt("\u8950\u4e47\u0d0a\u1a0a\0\r\u4948\u4452", bytes, 0)) + paletteBytes;
        if (alphaSize > 0) {
            int i4 = offset + 1;
            bytes[offset] = 0;
            int i5 = i4 + 1;
            bytes[i4] = 0;
            int i6 = i5 + 1;
            bytes[i5] = (byte) (alphaSize >>> 8);
            int i7 = i6 + 1;
            bytes[i6] = (byte) (alphaSize & 255);
            offset = readSpan(bitmap, alphaSize + 4, bytes, StringUtil.encodeAt("\u7452\u4e53", bytes, i7));
        }
        StringUtil.encodeAt("\0\0\u4945\u4e44\uae42\u6082", bytes, readSpan(bitmap, length - 21, bytes, StringUtil.encodeAt("\u4944\u4154", bytes, readSpan(bitmap, 4, bytes, offset))));
        byte[] extra = ByteArrays.castBytes(bitmap.readValue((byte) 33, false, false));
        if (extra != null) {
            createImage(bytes, ByteArrays.identity(extra));
        } else {
            createImage(bytes, null);
        }
        if (!keepData) {
            bytes = null;
        }
        this.data = bytes;
    }

    public final void createImage(byte[] bytes, byte[] extra) {
        if (extra != null) {
            int length = extra.length - 4;
            bytes[33] = 0;
            bytes[34] = 0;
            bytes[35] = (byte) (length >>> 8);
            bytes[36] = (byte) (length & 255);
            StringUtil.encodeAt("\u504c\u5445", bytes, 37);
            System.arraycopy(extra, 0, bytes, 41, extra.length);
        }
        Image createImage = Image.createImage(bytes, 0, bytes.length);
        this.width = (short) createImage.getWidth();
        this.height = (short) createImage.getHeight();
        this.image = createImage;
    }
}
