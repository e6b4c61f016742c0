public final class ShortText {

    public short[] chars;

    public ShortText() {
        this.setArray(new short[]{(short) '\u0000'}, 0, 0);
    }

    public ShortText(int number) {
        this.setFromInt(number);
    }

    public final void readFrom(Bitmap instance) {
        short n = instance.readShort();
        this.chars = null;
        this.chars = (short[]) instance.readShorts(n);
    }

    public static ShortText fromObject(Object object) {
        return (ShortText) object;
    }

    public ShortText(ShortText text) {
        this.setArray(text.chars, 0, text.length());
    }

    public ShortText(ShortText text, int n, int n2) {
        this.setArray(text.chars, n, n2);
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

    private ShortText appendArray(short[] c) {
        if (this.chars == c) {
            c = new ShortText(this).chars;
        }
        final int length = this.length();
        final int lengthOf = StringUtil.lengthOf(c);
        this.ensureCapacity(length + lengthOf);
        StringUtil.copy(this.chars, c, length, 0, lengthOf + 1);
        return this;
    }

    private ShortText copyWith(short[] array) {
        final ShortText shortText = new ShortText(this.chars);
        shortText.appendArray(array);
        return shortText;
    }

    public final ShortText copyAppend(final ShortText shortText) {
        return this.copyWith(shortText.chars);
    }

    public final boolean contentEquals(ShortText shortText) {
        final int length = this.length();
        if (shortText.length() != length) {
            return false;
        }
        final short[] a = shortText.chars;
        for (int i = 0; i < length; ++i) {
            if (this.chars[i] != a[i]) {
                return false;
            }
        }
        return true;
    }

    public final short charAt(int n) {
        return this.chars[n];
    }

    public final int length() {
        return StringUtil.lengthOf(this.chars);
    }

    public final boolean isEmpty() {
        return this.chars[0] == '\u0000';
    }

    public final int indexOfFrom(short c, int n) {
        for (int length = this.length(), i = n; i < length; ++i) {
            if (this.chars[i] == c) {
                return i;
            }
        }
        return -1;
    }

    public final ShortText substring(final int n, int length) {
        final int capacity = this.length();
        if (n >= capacity) {
            return new ShortText();
        }
        final int length2 = capacity - n;
        if (length < 0 || length > length2) {
            length = length2;
        }
        return new ShortText(this, n, length);
    }

    private void setFromInt(int n) {
        final short[] array = new short[16];
        final int a = StringUtil.formatInt(array, n);
        this.setArray(array, a, 16 - a);
    }

    public final ShortText appendString(String s) {
        this.appendArray(StringUtil.fromString(s).chars);
        return this;
    }

    public final void toLowerCase() {
        final int length = this.length();
        int n;
        for (int i = 0; i < length; i = n) {
            final short charAt = this.charAt(i);
            n = i + 1;
            if (charAt >= 'A' && charAt <= 'Z') {
                this.setAt(i, (short) (charAt - 'A' + 'a'));
            } else if (charAt >= 'À' && charAt <= 'Ö') {
                this.setAt(i, (short) (charAt - 'À' + 'à'));
            } else {
                i = n;
                if (charAt < 'Ø') {
                    continue;
                }
                i = n;
                if (charAt > 'Þ') {
                    continue;
                }
                this.setAt(n - 1, (short) (charAt - 'Ø' + 'ø'));
            }
        }
    }

    public final void trim() {
        final int length = this.length();
        int n = 0;
        int n2 = length - 1;
        int i;
        while (true) {
            i = n;
            if (n >= length) {
                break;
            }
            final short charAt = this.charAt(n);
            if (charAt != 32 && charAt != 9 && charAt != 10 && charAt != 13) {
                i = n;
                break;
            }
            ++n;
        }
        while (n2 > i) {
            final short charAt2 = this.charAt(n2);
            if (charAt2 != 32 && charAt2 != 9 && charAt2 != 10 && charAt2 != 13) {
                break;
            }
            --n2;
        }
        if (i > 0 || n2 < length - 1) {
            this.append(this.substring(i, n2 - i + 1));
        }
    }

    public final void removeRange(int n, final int n2) {
        do {
            this.chars[n] = this.chars[n + n2];
        } while (this.chars[n++] != '\u0000');
    }

    public final void insertAt(int n, final short c) {
        final int n2;
        if (n <= (n2 = this.length())) {
            this.ensureCapacity(n2 + 1);
            int n3 = n2 + 1;
            while (n3 > n) {
                this.chars[n3] = this.chars[n3 - 1];
                --n3;
            }
            this.chars[n] = c;
        }
    }

    private void setAt(final int n, final short c) {
        this.chars[n] = c;
    }

    public final void replace(int i, final ShortText shortText, final int n) {
        final int length = shortText.length();
        if (length < n) {
            int j = 0;
            while (j < length) {
                this.setAt(i + j, shortText.charAt(j));
                ++j;
            }
            this.removeRange(i + length, n - length);
        } else {
            for (int k = 0; k < n; ++k) {
                this.setAt(i + k, shortText.charAt(k));
            }
            for (int k = n; k < length; ++k) {
                this.insertAt(i + k, shortText.charAt(k));
            }
        }
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof ShortText && this.contentEquals((ShortText) o);
    }

    private void ensureCapacity(final int n) {
        if (n + 1 > this.capacity()) {
            final short[] chars = this.chars;
            this.chars = new short[(n + 1 >> 4) + 1 << 4];
            StringUtil.copyInto(this.chars, chars);
        }
    }

    private void setArray(short[] chars, int n, final int n2) {
        if (this.chars == chars) {
            return;
        }
        this.chars = null;
        this.chars = new short[n2 + 1];
        StringUtil.copy(this.chars, chars, 0, n, n2);
        this.chars[this.capacity() - 1] = 0;
    }

    private int capacity() {
        return this.chars.length;
    }

    public final int indexOfChar(short c) {
        return this.indexOfFrom(c, 0);
    }

    public final void deleteChar(int n) {
        this.removeRange(n, 1);
    }

    public static ShortText[] createArray(int n) {
        final ShortText[] array = new ShortText[n];
        for (int i = 0; i < n; ++i) {
            array[i] = new ShortText();
        }
        return array;
    }
}
