// Path search over a graph: enumerates paths depth-first and orders them relative to a target cell.
public final class RouteSolver {
    public static void updateAll(ShortStack[] stacks, int count) {
        for (int j = 0; j < count; j++) {
            stacks[j].clear();
        }
    }

    public static void sortByDistance(ShortStack[] arr, int cnt, short cell, BaseView grid) {
        int packedTarget = grid.getCellColorIndex(cell);
        short tx = PackedInts.high16(packedTarget);
        short ty = PackedInts.low16(packedTarget);
        for (int i = 0; i < cnt - 1; i++) {
            for (int j = i + 1; j < cnt; j++) {
                int d1 = FixedMath.passValue(distanceTo(arr[i], tx, ty, grid));
                int d2 = FixedMath.passValue(distanceTo(arr[j], tx, ty, grid));
                if (FixedMath.gt(d2, d1)) {
                    arr[i].copyFrom(arr[j]);
                }
            }
        }
    }

    private static int enumeratePaths(AbstractWidget graph, short src, short dst, ShortStack[] res, int maxLen) {
        short[] path = new short[10];
        int[] cnt = new int[10];
        boolean[] skipFirst = new boolean[10];
        path[0] = dst;
        path[1] = src;
        cnt[0] = 0;
        cnt[1] = (1 >= maxLen) ? 0 : graph.queryInt(src);
        skipFirst[0] = true;
        skipFirst[1] = false;
        return walkPaths(graph, maxLen, res, path, cnt, skipFirst);
    }

    private static int walkPaths(AbstractWidget graph, int maxLen, ShortStack[] result, short[] path, int[] cnt, boolean[] skipFirst) {
        int found = 0, pos = 1;
        int maxDepth = maxLen;
        while (pos > 0) {
            cnt[pos]--;
            if (cnt[pos] < 0) {
                if (!skipFirst[pos]) {
                    // record a path that could not be extended
                    found = recordPath(result, found, path, pos);
                }
                pos--;
                continue;
            }
            short parent = path[pos - 1];
            short node = graph.queryPair(path[pos], cnt[pos]);
            if (node == parent) {
                continue;
            }
            skipFirst[pos] = true;
            pos++;
            path[pos] = node;
            if (pos >= maxDepth) {
                cnt[pos] = 0;
            } else {
                cnt[pos] = graph.queryInt(node);
            }
            skipFirst[pos] = false;
        }
        return found;
    }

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

    private static int distanceTo(ShortStack stack, short x, short y, BaseView view) {
        short val = stack.peek();
        int vec = view.getCellColorIndex(val);
        short cellX = PackedInts.high16(vec);
        short cellY = PackedInts.low16(vec);
        return FixedMath.passValue(distanceBetween(x, y, cellX, cellY));
    }

    private static int distanceBetween(short x1, short y1, short x2, short y2) {
        return FixedMath.passValue(FixedMath.multiplyFixed(FixedMath.identity(x2 - x1 << 16), FixedMath.identity(y2 - y1 << 16), 16));
    }

    public static int countPaths(AbstractWidget graph, short src, short dst, ShortStack[] res, int maxLen) {
        return enumeratePaths(graph, src, dst, res, (maxLen + 1));
    }
}
