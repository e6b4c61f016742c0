/**
 * Wraps one sound. load reads a format code from the bitmap, turns it into a MIME type and hands
 * the remaining data to a fresh SoundPlayer2, replacing the earlier player. Codes 0, 1, 3 to 8 and
 * 10 name audio formats, while 2, 9, 11, 12 and any other value give the string Undefined.
 */
public final class MediaHolder
{

    public static MediaHolder from(Object obj)
    {
        return (MediaHolder)obj;
    }

    private static String mimeTypeOf(int code)
    {
        switch(code)
        {
        case 0:
            return "audio/x-wav";

        case 1:
            return "audio/midi";

        case 2:
            return "Undefined";

        case 3:
            return "audio/vnd.qcelp";

        case 4:
            return "audio/aac";

        case 5:
            return "audio/x-tone-seq";

        case 6:
            return "application/x-smaf";

        case 7:
            return "text/x-imelody";

        case 8:
            return "audio/mpeg";

        case 9:
            return "Undefined";

        case 10:
            return "audio/amr";

        case 11:
            return "Undefined";

        case 12:
            return "Undefined";
        }
        return "Undefined";
    }

    public final void load(Bitmap bitmap)
    {
        String mimeType = mimeTypeOf(bitmap.readShort());
        sound = new SoundPlayer2();
        sound.mimeType = mimeType;
        sound.loadData(bitmap);
    }

    public SoundPlayer2 sound;

    public MediaHolder()
    {
        sound = new SoundPlayer2();
    }
}
