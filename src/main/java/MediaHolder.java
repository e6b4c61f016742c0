public final class MediaHolder
{

    public static MediaHolder from(Object obj)
    {
        return (MediaHolder)obj;
    }

    private static String mimeTypeOf(int i)
    {
        switch(i)
        {
        case 0: // '\0'
            return "audio/x-wav";

        case 1: // '\001'
            return "audio/midi";

        case 2: // '\002'
            return "Undefined";

        case 3: // '\003'
            return "audio/vnd.qcelp";

        case 4: // '\004'
            return "audio/aac";

        case 5: // '\005'
            return "audio/x-tone-seq";

        case 6: // '\006'
            return "application/x-smaf";

        case 7: // '\007'
            return "text/x-imelody";

        case 8: // '\b'
            return "audio/mpeg";

        case 9: // '\t'
            return "Undefined";

        case 10: // '\n'
            return "audio/amr";

        case 11: // '\013'
            return "Undefined";

        case 12: // '\f'
            return "Undefined";
        }
        return "Undefined";
    }

    public final void load(Bitmap bitmap)
    {
        String s = mimeTypeOf(bitmap.readShort());
        sound = new SoundPlayer2();
        sound.mimeType = s;
        sound.loadData(bitmap);
    }

    public SoundPlayer2 sound;

    public MediaHolder()
    {
        sound = new SoundPlayer2();
    }
}
