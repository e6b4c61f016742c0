/**
 * Helpers for ShortText and zero-terminated short arrays: conversion to and from Java strings,
 * length and copy routines that stop at the 0 terminator, integer formatting and two-byte
 * big-endian encoding.
 */
public final class StringUtil {

    public static ShortText fromString(String s) {
        char[] chars = s.toCharArray();
        short[] values = new short[chars.length + 1];
        for (int i = 0; i < chars.length; i++)
            values[i] = (short) chars[i];

        // The extra slot holds the 0 terminator, so "ab" yields three shorts.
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
        // Counts up to the first 0; an array without one throws ArrayIndexOutOfBoundsException.
        for (i = 0; values[i] != 0; i++);
        return i;
    }

    public static void copy(short target[], short source[], int targetStart, int sourceStart, int count) {
        for (int l = 0; l < count; l++) {
            target[targetStart + l] = source[sourceStart + l];
            // Copies the terminator too, then stops even if count is not used up.
            if (source[sourceStart + l] == 0)
                break;
        }

    }

    public static void copyInto(short target[], short source[]) {
        int i = 0;
        do
            target[i] = source[i];
        while (source[i++] != 0);
    }

    public static int formatInt(short target[], int value) {
        boolean negative = false;
        if (value < 0) {
            negative = true;
            value = -value;
        }
        // Digits are written backward from index 14 with the terminator at 15, so the array needs
        // 16 slots: -42 fills 12 to 14 and returns 12.
        int start = 15;
        target[15] = 0;
        do {
            start--;
            target[start] = (short) (48 + value % 10);
            value /= 10;
        } while (value != 0);
        if (negative) {
            start--;
            target[start] = 45;
        }
        return start;
    }

    public static String toJavaString(ShortText text) {
        return toJavaStringRange(text, 0, text.length());
    }

    private static String toJavaStringRange(ShortText text, int start, int length) {
        char chars[] = new char[length];
        for (int k = 0; k < length; k++) {
            chars[k] = (char) text.charAt(start++);
        }
        return new String(chars);
    }

    public static int encodeAt(String s, byte bytes[], int offset) {
        int length = s.length();
        for (int k = 0; k < length; k++) {
            char c = s.charAt(k);
            // Two bytes per char, high byte first; three chars written at offset 10 return 16.
            bytes[offset++] = (byte) (c >>> 8);
            bytes[offset++] = (byte) (c & 0xff);
        }
        return offset;
    }
}
