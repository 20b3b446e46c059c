/*
 * Same faces as the low platform, raised to 0.75 block high.
 */
package prinonor.common.blocks.platforms;

/**
 * Medium-height platform.
 */
public class Default_M extends Default_L
{
	@Override
	public float getHeight()
	{
		return 0.75F;
	}
}
