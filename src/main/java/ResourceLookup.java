/**
 * Indices below 2 read from bank 155667, others from 172053, at IndexOffset's offset, so index 1
 * reads object 15.
 */
public final class ResourceLookup {
    private static boolean isSmall(int index) {
        return index < 2;
    }

    public static MediaHolder lookupResource(int index) {
        int resId = isSmall(index) ? 155667 : 172053;
        Bitmap bitmap = GameCache.loadBank(resId);
        return MediaHolder.from(bitmap.getObject(IndexOffset.offsetFor(index)));
    }
}
