/**
 * Adds two ints and wraps the sum into 0..41, so wrapAdd(-5, 2) gives 39.
 */
public final class ModularIndex
{
	public static int wrapAdd(int a, int b)
	{
		int ret = (a + b) % 42;
		if (ret < 0) ret += 42;
		return ret;
	}
}
