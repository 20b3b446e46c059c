package prinonor.common.core;

/**
 * Side-specific registrations; the server has none of its own.
 */
public class CommonProxy{
	
	/**
	 * Called last in ModCenter.init; the server has nothing to add.
	 */
	public void init(){}
	
}
