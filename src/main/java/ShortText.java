public final class ShortText {

    public short[] chars;

    public ShortText() {
        this.setArray(new short[]{(short) '\u0000'}, 0, 0);
    }

    public ShortText(int number) {
        this.setFromInt(number);
    }

    public final void readFrom(Bitmap bitmap) {
        short length = bitmap.readShort();
        this.chars = null;
        this.chars = bitmap.readShorts(length);
    }

    public static ShortText fromObject(Object object) {
        return (ShortText) object;
    }

    public ShortText(ShortText text) {
        this.setArray(text.chars, 0, text.length());
    }

    public ShortText(ShortText text, int start, int count) {
        this.setArray(text.chars, start, count);
    }

    public ShortText(short[] array) {
        this.setArray(array, 0, StringUtil.lengthOf(array));
    }

    public ShortText(byte b) {
        this.setFromInt(b);
    }

    public ShortText(short c) {
        this.setFromInt(c);
    }

    public static ShortText ofChar(short c) {
        return StringUtil.wrap(new short[]{c, 0});
    }

    public final ShortText append(final ShortText shortText) {
        this.setArray(shortText.chars, 0, shortText.length());
        return this;
    }

    public final ShortText plus(final ShortText shortText) {
        return this.appendArray(shortText.chars);
    }

    private ShortText appendArray(short[] source) {
        if (this.chars == source) {
            source = new ShortText(this).chars;
        }
        final int length = this.length();
        final int sourceLength = StringUtil.lengthOf(source);
        this.ensureCapacity(length + sourceLength);
        StringUtil.copy(this.chars, source, length, 0, sourceLength + 1);
        return this;
    }

    private ShortText copyWith(short[] array) {
        final ShortText copy = new ShortText(this.chars);
        copy.appendArray(array);
        return copy;
    }

    public final ShortText copyAppend(final ShortText shortText) {
        return this.copyWith(shortText.chars);
    }

    public final boolean contentEquals(ShortText shortText) {
        final int length = this.length();
        if (shortText.length() != length) {
            return false;
        }
        final short[] other = shortText.chars;
        for (int i = 0; i < length; ++i) {
            if (this.chars[i] != other[i]) {
                return false;
            }
        }
        return true;
    }

    public final short charAt(int index) {
        return this.chars[index];
    }

    public final int length() {
        return StringUtil.lengthOf(this.chars);
    }

    public final boolean isEmpty() {
        return this.chars[0] == '\u0000';
    }

    public final int indexOfFrom(short c, int from) {
        for (int length = this.length(), i = from; i < length; ++i) {
            if (this.chars[i] == c) {
                return i;
            }
        }
        return -1;
    }

    public final ShortText substring(final int start, int count) {
        final int length = this.length();
        if (start >= length) {
            return new ShortText();
        }
        final int available = length - start;
        if (count < 0 || count > available) {
            count = available;
        }
        return new ShortText(this, start, count);
    }

    private void setFromInt(int value) {
        final short[] array = new short[16];
        final int start = StringUtil.formatInt(array, value);
        this.setArray(array, start, 16 - start);
    }

    public final ShortText appendString(String s) {
        this.appendArray(StringUtil.fromString(s).chars);
        return this;
    }

    public final void toLowerCase() {
        final int length = this.length();
        int next;
        for (int i = 0; i < length; i = next) {
            final short c = this.charAt(i);
            next = i + 1;
            if (c >= 'A' && c <= 'Z') {
                this.setAt(i, (short) (c - 'A' + 'a'));
            } else if (c >= 'À' && c <= 'Ö') {
                this.setAt(i, (short) (c - 'À' + 'à'));
            } else {
                i = next;
                if (c < 'Ø') {
                    continue;
                }
                i = next;
                if (c > 'Þ') {
                    continue;
                }
                this.setAt(next - 1, (short) (c - 'Ø' + 'ø'));
            }
        }
    }

    public final void trim() {
        final int length = this.length();
        int pos = 0;
        int end = length - 1;
        int start;
        while (true) {
            start = pos;
            if (pos >= length) {
                break;
            }
            final short c = this.charAt(pos);
            if (c != 32 && c != 9 && c != 10 && c != 13) {
                start = pos;
                break;
            }
            ++pos;
        }
        while (end > start) {
            final short c = this.charAt(end);
            if (c != 32 && c != 9 && c != 10 && c != 13) {
                break;
            }
            --end;
        }
        if (start > 0 || end < length - 1) {
            this.append(this.substring(start, end - start + 1));
        }
    }

    public final void removeRange(int start, final int count) {
        do {
            this.chars[start] = this.chars[start + count];
        } while (this.chars[start++] != '\u0000');
    }

    public final void insertAt(int index, final short c) {
        final int length;
        if (index <= (length = this.length())) {
            this.ensureCapacity(length + 1);
            int i = length + 1;
            while (i > index) {
                this.chars[i] = this.chars[i - 1];
                --i;
            }
            this.chars[index] = c;
        }
    }

    private void setAt(final int index, final short c) {
        this.chars[index] = c;
    }

    public final void replace(int start, final ShortText text, final int count) {
        final int length = text.length();
        if (length < count) {
            int j = 0;
            while (j < length) {
                this.setAt(start + j, text.charAt(j));
                ++j;
            }
            this.removeRange(start + length, count - length);
        } else {
            for (int k = 0; k < count; ++k) {
                this.setAt(start + k, text.charAt(k));
            }
            for (int k = count; k < length; ++k) {
                this.insertAt(start + k, text.charAt(k));
            }
        }
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof ShortText && this.contentEquals((ShortText) o);
    }

    private void ensureCapacity(final int length) {
        if (length + 1 > this.capacity()) {
            final short[] oldChars = this.chars;
            this.chars = new short[(length + 1 >> 4) + 1 << 4];
            StringUtil.copyInto(this.chars, oldChars);
        }
    }

    private void setArray(short[] source, int start, final int count) {
        if (this.chars == source) {
            return;
        }
        this.chars = null;
        this.chars = new short[count + 1];
        StringUtil.copy(this.chars, source, 0, start, count);
        this.chars[this.capacity() - 1] = 0;
    }

    private int capacity() {
        return this.chars.length;
    }

    public final int indexOfChar(short c) {
        return this.indexOfFrom(c, 0);
    }

    public final void deleteChar(int index) {
        this.removeRange(index, 1);
    }

    public static ShortText[] createArray(int size) {
        final ShortText[] array = new ShortText[size];
        for (int i = 0; i < size; ++i) {
            array[i] = new ShortText();
        }
        return array;
    }
}
