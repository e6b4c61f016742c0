// Question counters of a player (and of the profile): 0 squares moved, 1 wedges won, 2 current and 3 best run of correct answers.
public final class StatCounters {
    public int[] values = new int[4];

    public final int get(int i) {
        return values[i];
    }

    public final void reset() {
        for (int i = 0; i < 4; i++) {
            values[i] = 0;
        }
    }

    // one answer: whether it won a wedge and whether it was correct
    public final void record(boolean wedge, boolean correct) {
        if (wedge) {
            values[1]++;
        }
        if (correct) {
            values[2]++;
            if (values[2] > values[3]) {
                values[3] = values[2];
            }
        } else {
            values[2] = 0;
        }
    }

    // one move along a path whose first square is the start
    public final void add(ShortStack path) {
        values[0] += path.size() - 1;
    }

    public final void readFrom(DataBuffer buf) {
        if (buf.hasData) {
            buf.readInts(values, 4);
        } else {
            reset();
        }
    }

    public final void writeTo(DataBuffer buf) {
        buf.writeInts(values, 4);
    }
}
