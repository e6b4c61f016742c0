// Growable list of ints in the manner of java.util.Vector (set takes the value first, as setElementAt).
public final class IntList {
    public int[] data;
    public int count;
    public int increment;

    public IntList() {
        this(10, 0);
    }

    public IntList(int capacity, int increment) {
        data = new int[capacity];
        this.increment = increment;
    }

    public IntList(IntList other) {
        this(other.count, other.increment);
        copyFrom(other);
    }

    public final int size() {
        return count;
    }

    public final int capacity() {
        return data.length;
    }

    // grows by the increment, or doubles when it is 0
    private void ensureCapacity(int needed) {
        int length = data.length;
        if (needed > length) {
            int grown = increment > 0 ? length + increment : length * 2;
            if (grown < needed) {
                grown = needed;
            }
            int[] bigger = new int[grown];
            System.arraycopy(data, 0, bigger, 0, count);
            data = bigger;
        }
    }

    // new slots are 0
    public final void setSize(int size) {
        ensureCapacity(size);
        for (int i = count; i < size; i++) {
            data[i] = 0;
        }
        count = size;
    }

    public final int get(int index) {
        return data[index];
    }

    public final void set(int value, int index) {
        data[index] = value;
    }

    public final void add(int value) {
        ensureCapacity(count + 1);
        data[count++] = value;
    }

    public final void clear() {
        count = 0;
    }

    public final void copyFrom(IntList other) {
        count = 0;
        ensureCapacity(other.count);
        System.arraycopy(other.data, 0, data, 0, other.count);
        count = other.count;
    }

    public final int indexOf(int value) {
        for (int i = 0; i < count; i++) {
            if (data[i] == value) {
                return i;
            }
        }
        return -1;
    }

    public final void removeAt(int index) {
        count--;
        System.arraycopy(data, index + 1, data, index, count - index);
    }

    // removes the first element equal to value
    public final void remove(int value) {
        int index = indexOf(value);
        if (index >= 0) {
            removeAt(index);
        }
    }
}
