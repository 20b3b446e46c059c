package prinonor.common.blocks;

import prinonor.common.blocks.tileEntity.TileEntityBlastFurnace;
import prinonor.common.blocks.tileEntity.TileEntityContainerInventory;
import prinonor.common.core.handlers.EGui;

/**
 * Blast furnace: a 3x3x3 cube of these blocks smelts iron into steel.
 */
public class BlockBlastFurnace extends BlockMultiBlockFurnace
{
	public BlockBlastFurnace()
	{
		super(EGui.BLAST_FURNACE, "blastFurnace");
	}
	
	/**
	 * Called only for the top-centre block (meta 3). The other blocks of the cube get the base
	 * class's tile entity.
	 */
	@Override
	protected TileEntityContainerInventory createFurnace()
	{
		return new TileEntityBlastFurnace();
	}
}
