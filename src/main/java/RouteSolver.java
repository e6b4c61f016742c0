// Path search over a graph: enumerates paths depth-first and orders them by their direction from a cell.
public final class RouteSolver {
    public static void clearAll(ShortStack[] stacks, int count) {
        for (int j = 0; j < count; j++) {
            stacks[j].clear();
        }
    }

    /**
     * An exchange sort into ascending angle order: a pair is swapped when the earlier stack's end
     * has the larger angle, and angles are recomputed on every comparison.
     */
    public static void sortByAngle(ShortStack[] arr, int cnt, short cell, BaseView grid) {
        int packedCell = grid.getCellCenter(cell);
        short cellX = PackedInts.high16(packedCell);
        short cellY = PackedInts.low16(packedCell);
        for (int i = 0; i < cnt - 1; i++) {
            for (int j = i + 1; j < cnt; j++) {
                int angle1 = FixedMath.passValue(angleTo(arr[i], cellX, cellY, grid));
                int angle2 = FixedMath.passValue(angleTo(arr[j], cellX, cellY, grid));
                if (FixedMath.gt(angle2, angle1)) {
                    arr[i].swapWith(arr[j]);
                }
            }
        }
    }

    /**
     * Slot 0 holds the square we came from, so the first step never goes back to it; slot 0 is
     * marked extended so it is never recorded, and because the arrays hold 10 entries, maxLen must
     * not exceed 9.
     */
    private static int enumeratePaths(AbstractWidget graph, short start, short previous, ShortStack[] res, int maxLen) {
        short[] path = new short[10];
        int[] neighborsLeft = new int[10];
        boolean[] extended = new boolean[10];
        path[0] = previous;
        path[1] = start;
        neighborsLeft[0] = 0;
        neighborsLeft[1] = (1 >= maxLen) ? 0 : graph.linkCount(start);
        extended[0] = true;
        extended[1] = false;
        return walkPaths(graph, maxLen, res, path, neighborsLeft, extended);
    }

    private static int walkPaths(AbstractWidget graph, int maxLen, ShortStack[] result, short[] path, int[] neighborsLeft, boolean[] extended) {
        int found = 0, pos = 1;
        int maxDepth = maxLen;
        while (pos > 0) {
            // Iterative depth-first walk: each level counts down through its links, and a level
            // whose links run out is recorded only if no step ever went deeper from it.
            neighborsLeft[pos]--;
            if (neighborsLeft[pos] < 0) {
                if (!extended[pos]) {
                    // record a path that could not be extended
                    found = recordPath(result, found, path, pos);
                }
                pos--;
                continue;
            }
            short parent = path[pos - 1];
            short node = graph.nextSquare(path[pos], neighborsLeft[pos]);
            // The link back to the previous square is skipped, so paths never reverse in place.
            if (node == parent) {
                continue;
            }
            extended[pos] = true;
            pos++;
            path[pos] = node;
            // A node at the depth limit gets no links, so it is recorded as an end point on the
            // next pass.
            if (pos >= maxDepth) {
                neighborsLeft[pos] = 0;
            } else {
                neighborsLeft[pos] = graph.linkCount(node);
            }
            extended[pos] = false;
        }
        return found;
    }

    /**
     * Paths are kept only if they end on a square no earlier stack ends on; the rest push
     * path[1..depth] onto the next stack, leaving out the previous square, so stacks must start
     * empty.
     */
    private static int recordPath(ShortStack[] stacks, int found, short[] path, int depth) {
        short target = path[depth];
        int j = found - 1;
        while (j >= 0
                && stacks[j].peek() != target) {
            j--;
        }
        if (j < 0) {
            ShortStack stack = stacks[found];
            // copy the path onto the next free stack
            for (int l = 1; l <= depth; l++) {
                stack.push(path[l]);
            }
            found++;
        }
        return found;
    }

    /**
     * The stack's top is the path's end square, since recordPath pushes the path in order.
     */
    private static int angleTo(ShortStack stack, short x, short y, BaseView view) {
        short square = stack.peek();
        int packed = view.getCellCenter(square);
        short cellX = PackedInts.high16(packed);
        short cellY = PackedInts.low16(packed);
        return FixedMath.passValue(angleBetween(x, y, cellX, cellY));
    }

    private static int angleBetween(short x1, short y1, short x2, short y2) {
        // Offsets are converted to 16 fraction bits, and atan2 returns an angle in the same
        // format.
        return FixedMath.passValue(FixedMath.atan2(FixedMath.identity(x2 - x1 << 16), FixedMath.identity(y2 - y1 << 16), 16));
    }

    public static int countPaths(AbstractWidget graph, short start, short previous, ShortStack[] res, int maxLen) {
        // One is added because slot 1 holds the start, so maxLen 3 allows paths of up to 3 steps;
        // the result is the number of distinct end squares.
        return enumeratePaths(graph, start, previous, res, (maxLen + 1));
    }
}
