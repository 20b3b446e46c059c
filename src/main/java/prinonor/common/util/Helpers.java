package prinonor.common.util;

/**
 * General helpers.
 */
public abstract class Helpers
{

	/**
	 * @return whether the given string is null or empty.
	 */
	public static boolean isUndefined(String s)
	{
		return s == null || s.isEmpty();
	}
}
