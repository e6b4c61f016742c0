public final class PackedInts {

    public static short high16(int s) {
        return (short) (s >> 16);
    }
    public static short low16(int d) {
        return (short) (d & 0xFFFF);
    }
    public static int pack(short high, short low) {
        return (int) (((high & 0xFFFF) << 16) | ((low & 0xFFFF) << 0));
    }

}
