package prinonor.common.blocks;

import net.minecraft.block.BlockContainer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

import prinonor.common.blocks.material.MaterialBallast;
import prinonor.common.blocks.tileEntity.TileEntityBallastGravel;
import prinonor.common.core.ModCreativeTabs;

/**
 * Gravel ballast. Meta 0 is a full block; meta 1 to 12 are slopes that its tile entity's renderer draws.
 */
public class BlockBallastGravel extends BlockContainer
{
	public BlockBallastGravel()
	{
		super(new MaterialBallast());
		func_149663_c("prinonor.blocks.ballastGravel");
		func_149647_a(ModCreativeTabs.generic);
		func_149711_c(0.6F);
	}
	
	/**
	 * Every meta gets a tile entity, the full block of meta 0 as well as the slopes.
	 */
	@Override
	public TileEntity func_149915_a(World world, int meta)
	{
		return new TileEntityBallastGravel();
	}
}
