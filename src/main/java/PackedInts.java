/**
 * Packs two shorts into an int's upper and lower 16 bits and splits them back; pack(95, 15) is
 * 6225935.
 */
public final class PackedInts {

    public static short high16(int packed) {
        return (short) (packed >> 16);
    }
    public static short low16(int packed) {
        return (short) (packed & 0xFFFF);
    }
    public static int pack(short high, short low) {
        return ((high & 0xFFFF) << 16) | ((low & 0xFFFF) << 0);
    }

}
