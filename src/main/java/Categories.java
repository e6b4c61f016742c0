/**
 * Static helpers: a text loaded from cache bank 172053 at object 124+i, a random index, a range
 * check for 0–8, a direction mapping (1→1, 2→4, 3→2, all others 0), and a key derived from a
 * character lookup.
 */
public final class Categories {

    public static ShortText identityText(int i) {
        return ShortText.fromObject(GameCache.loadBank(172053).getObject(124 + i));
    }

    public static int randomIndex() {
        return RandomUtil.randomShort((short) 0, (short) 5);
    }

    public static boolean isValidIndex(int i) {
        return i >= 0 && i < 9;
    }

    public static int mapDirection(int i) {
        if (i == 1) {
            return 1;
        }
        if (i == 2) {
            return 4;
        }
        return i == 3 ? 2 : 0;
    }

    public static int hashKey(int i) {
        StateUtil.reset();
        return mixHash(CharMapping.getInstance().lookup(i));
    }

    /**
     * Returns -i-32, so an input of 0 gives -32.
     */
    public static int mixHash(int i) {
        StateUtil.reset();
        return identity(-i - 1 - 31);
    }

    public static int identity(int i) {
        return i;
    }
}
