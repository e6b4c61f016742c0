public final class StringUtil {

    public static ShortText fromString(String s) {
        char[] chars = s.toCharArray();
        short[] values = new short[chars.length + 1];
        for (int i = 0; i < chars.length; i++)
            values[i] = (short) chars[i];

        values[values.length - 1] = 0;
        return new ShortText(values);
    }

    public static ShortText wrap(short[] values) {
        return new ShortText(values);
    }

    public static short[] toArray(ShortText text) {
        return text.chars;
    }

    public static int lengthOf(short[] values) {
        int i;
        for (i = 0; values[i] != 0; i++);
        return i;
    }

    public static void copy(short target[], short source[], int i, int j, int k) {
        for (int l = 0; l < k; l++) {
            target[i + l] = source[j + l];
            if (source[j + l] == 0)
                break;
        }

    }

    public static void copyInto(short target[], short source[]) {
        int i = 0;
        do
            target[i] = source[i];
        while (source[i++] != 0);
    }

    public static int formatInt(short target[], int i) {
        boolean negative = false;
        if (i < 0) {
            negative = true;
            i = -i;
        }
        int j = 15;
        target[15] = 0;
        do {
            j--;
            target[j] = (short) (48 + i % 10);
            i /= 10;
        } while (i != 0);
        if (negative) {
            j--;
            target[j] = 45;
        }
        return j;
    }

    public static String toJavaString(ShortText text) {
        return toJavaStringRange(text, 0, text.length());
    }

    private static String toJavaStringRange(ShortText text, int i, int j) {
        char chars[] = new char[j];
        for (int k = 0; k < j; k++) {
            chars[k] = (char) text.charAt(i++);
        }
        return new String(chars);
    }

    public static int encodeAt(String s, byte bytes[], int i) {
        int j = s.length();
        for (int k = 0; k < j; k++) {
            char c = s.charAt(k);
            bytes[i++] = (byte) (c >>> 8);
            bytes[i++] = (byte) (c & 0xff);
        }
        return i;
    }
}
