/**
 * A short-valued stack over an IntList created with arguments 8 and 5; values are stored as ints
 * and cut back to short on read.
 */
final public class ShortStack {
    public IntList stack;

    final public void swapWith(ShortStack other) {
        // A copy is needed because copyFrom overwrites this stack before the other stack receives
        // its old contents.
        IntList temp = new IntList(this.stack);
        this.stack.copyFrom(other.stack);
        other.stack.copyFrom(temp);
    }

    final public void clear() {
        this.stack.clear();
    }

    final public void push(short value) {
        this.stack.add(value);
    }

    final public void setSize(int size) {
        this.stack.setSize(size);
    }

    final public void assign(ShortStack other) {
         // Assigning a stack to itself is skipped rather than copying it onto itself.
         if (this != other)
        this.stack.copyFrom(other.stack);
    }

    final public int size() {
        return this.stack.size();
    }

    final public short get(int index) {
        return (short) this.stack.get(index);
    }

    final public short peek() {
        // On an empty stack this asks for index -1.
        return get(size() - 1);
    }

    public ShortStack() {
        stack = new IntList(8, 5);
    }

    public static ShortStack[] createArray(int count) {
        ShortStack[] stacks = new ShortStack[count];
        int i = 0;
        do {
            if (i >= count) return stacks;
            stacks[i] = new ShortStack();
            i += 1;
        } while (true);
    }
}
