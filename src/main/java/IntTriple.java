/**
 * Builds new three-element int arrays, either from three values or by copying the first three
 * entries of a source that must hold at least three.
 */
public final class IntTriple {
	public static int[] fromArray(int[] src) {
		int[] result = new int[3];
		result[0] = first(src);
		result[1] = second(src);
		result[2] = third(src);
		return result;
	}

	public static int[] create(int v0, int v1, int v2) {
		int[] result = new int[3];
		result[0] = v0;
		result[1] = v1;
		result[2] = v2;
		return result;
	}

	public static int first(int[] values) { return values[0]; }
	public static int second(int[] values) { return values[1]; }
	private static int third(int[] values) { return values[2]; }
}
