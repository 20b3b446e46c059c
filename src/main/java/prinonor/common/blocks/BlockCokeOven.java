package prinonor.common.blocks;

import prinonor.common.blocks.tileEntity.TileEntityCokeOven;
import prinonor.common.blocks.tileEntity.TileEntityContainerInventory;
import prinonor.common.core.handlers.EGui;

/**
 * Coke oven: a 3x3x3 cube of these blocks bakes coal into coke and wood into charcoal, collecting creosote.
 */
public class BlockCokeOven extends BlockMultiBlockFurnace
{
	public BlockCokeOven()
	{
		super(EGui.COKE_OVEN, "cokeOven");
	}
	
	/**
	 * Only the top-centre block (meta 3) gets this oven; the rest of the cube gets the base
	 * class's tile entity.
	 */
	@Override
	protected TileEntityContainerInventory createFurnace()
	{
		return new TileEntityCokeOven();
	}
}
