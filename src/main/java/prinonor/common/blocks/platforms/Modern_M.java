package prinonor.common.blocks.platforms;

/**
 * Medium-height platform with an overhanging top slab.
 */
public class Modern_M extends Modern_L
{
	@Override
	public float getHeight()
	{
		// At 0.75 high, the overhang's underside sits at 0.65.
		return 0.75F;
	}
}
