/**
 * Random number generator and math utilities.
 * 
 * The generator is an LCG on {@link GameContext#instance()}.randomSeed:
 *   seed = seed * 214013 + 2531011
 */
public final class RandomUtil {
	static {
		// Sine table for 0..90 degrees scaled by 1024; built but not kept
		int[] sineTable = { 0, 18, 36, 54, 71, 89, 107, 125, 143,
			160, 178, 195, 213, 230, 248, 265, 282, 299, 316, 333, 350, 367,
			384, 400, 416, 433, 449, 465, 481, 496, 512, 527, 543, 558, 573,
			587, 602, 616, 630, 644, 658, 672, 685, 698, 711, 724, 737, 749,
			761, 773, 784, 796, 807, 818, 828, 839, 849, 859, 868, 878, 887,
			896, 904, 912, 920, 928, 935, 943, 949, 956, 962, 968, 974, 979,
			984, 989, 994, 998, 1002, 1005, 1008, 1011, 1014, 1016, 1018, 1020,
			1022, 1023, 1023, 1024, 1024 };
	}

	/**
	 * Random short between min and max (inclusive).
	 */
	public static short randomShort(short min, short max) {
		// Inclusive range that needs max >= min, e.g. 1..6 gives 1 + r % 6. r has only 15 bits, so
		// spans above 32768 are not fully reached.
		if (max == min) return min;
		return (short)(min + (nextRandom(true) % (max - min + 1)));
	}

	/**
	 * Random int between min and max (inclusive).
	 */
	public static int randomInt(int min, int max) {
		if (max == min) return min;
		// r is non-negative, so results stay within min..max while the span fits in an int.
		return min + (nextRandom() % (max - min + 1));
	}

	/**
	 * LCG random number generator.
	 * Modifies {@link GameContext#instance()}.randomSeed on each call.
	 * 
	 * Formula: seed = (seed * 214013 + 2531011)
	 * 
	 * @param use15Bit if true, returns bits 16-30 of the 32-bit seed; if false,
	 *                 computes in 64 bits and returns the high word, masked to 31 bits
	 * @return pseudo-random int
	 */
	private static int nextRandom(boolean use15Bit) {
		int seed;
		if (use15Bit) {
			// Int multiplication wraps modulo 2^32. The wrapped value becomes the next seed.
			seed = (GameContext.instance()).randomSeed * 214013 + 2531011;
			int result = seed >> 16 & 32767;
			(GameContext.instance()).randomSeed = seed;
			return result;
		} else {
			// The low 32 bits equal those of the int path, so both paths step the same sequence.
			// The returned high word differs, e.g. seed 0 gives 2531011 and returns 0.
			long seed64 = (long)((GameContext.instance()).randomSeed) * 214013L + 2531011L;
			int result = (int)(seed64 >> 32) & 2147483647;
			(GameContext.instance()).randomSeed = (int)seed64;
			return result;
		}
	}

	/**
	 * Non-negative modulo (ensures result is 0..n-1).
	 */
	public static int mod(int dividend, int divisor) {
		int result = dividend % divisor;
		// Makes the result follow the divisor's sign, e.g. mod(-3, 5) is 2.
		if (result < 0) result += divisor;
		return result;
	}

	/**
	 * Absolute value.
	 */
	public static int abs(int value) {
		// Integer.MIN_VALUE stays negative, since its negation overflows.
		return value < 0 ? -value : value;
	}

	/**
	 * Minimum of two shorts.
	 */
	public static short min(short a, short b) {
		return a < b ? a : b;
	}

	/**
	 * Minimum of two ints.
	 */
	public static int min(int a, int b) {
		return a < b ? a : b;
	}

	/**
	 * Maximum of two shorts.
	 */
	public static short max(short a, short b) {
		return a > b ? a : b;
	}

	/**
	 * Maximum of two ints.
	 */
	public static int max(int a, int b) {
		return a > b ? a : b;
	}

	private static int nextRandom() {
		return nextRandom(false);
	}
}
