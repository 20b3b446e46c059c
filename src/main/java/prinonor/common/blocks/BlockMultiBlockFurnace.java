package prinonor.common.blocks;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

import prinonor.common.blocks.tileEntity.TileEntityContainerInventory;
import prinonor.common.core.ModCreativeTabs;
import prinonor.common.core.handlers.EGui;

/**
 * A furnace built as a 3x3x3 cube of its own blocks. The main block, with the furnace's tile
 * entity, is the top centre (meta 3); placing the last block of a complete cube forms it.
 */
public abstract class BlockMultiBlockFurnace extends BlockMultiBlock
{
	private final String name;
	
	
	public BlockMultiBlockFurnace(EGui gui, String name)
	{
		// Only the height, 3, comes from here. The loops below fix the width and depth at 3.
		super(3, gui, null);
		this.name = name;
		func_149663_c("prinonor.blocks." + name);
		func_149647_a(ModCreativeTabs.generic);
		func_149711_c(3.5F);
	}
	
	
	/** @return a new tile entity of this furnace. */
	protected abstract TileEntityContainerInventory createFurnace();
	
	
	@Override
	protected boolean checkStructure(World world, int x, int y, int z, boolean refresh, boolean hasTileEntity)
	{
		// Treats (x, y, z) as the top centre, so the cube spans x-1..x+1, z-1..z+1 and
		// y-height+1..y. Any other block in it fails the check. The refresh and hasTileEntity
		// flags are not used.
		for (int i = -1; i < 2; ++i)
		{
			for (int j = 1 - height; j < 1; ++j)
			{
				for (int k = -1; k < 2; ++k)
				{
					if (world.func_147439_a(x + i, y + j, z + k) != this)
					{
						return false;
					}
				}
			}
		}
		return true;
	}
	
	
	@Override
	public TileEntity func_149915_a(World world, int meta)
	{
		// Only the top centre (meta 3) holds the furnace's inventory.
		return (meta == 3 ? createFurnace() : super.func_149915_a(world, meta));
	}
	
	
	@Override
	public TileEntityContainerInventory getTileCoordinates(World world, int x, int y, int z)
	{
		// The main block is the top centre of a cube that holds this block.
		for (int i = -1; i < 2; ++i)
		{
			// j counts upwards from 0 because this block is at or below the top layer. The first
			// meta-3 block of this kind that has an inventory wins.
			for (int j = 0; j < height; ++j)
			{
				for (int k = -1; k < 2; ++k)
				{
					if (world.func_147439_a(x + i, y + j, z + k) == this && world.func_72805_g(x + i, y + j, z + k) == 3)
					{
						TileEntity tileEntity = world.func_147438_o(x + i, y + j, z + k);
						if (tileEntity instanceof TileEntityContainerInventory)
						{
							return (TileEntityContainerInventory) tileEntity;
						}
					}
				}
			}
		}
		// Returns null when no main block lies within one block sideways and height-1 above.
		return null;
	}
	
	
	@Override
	public void func_149726_b(World world, int x, int y, int z)
	{
		// Forms the cube that this block completes, if any.
		for (int i = -1; i < 2; ++i)
		{
			for (int j = 0; j < height; ++j)
			{
				for (int k = -1; k < 2; ++k)
				{
					// Every cell of a cube that could hold this block is tried as its top centre.
					// Only the first complete cube found is formed.
					if (checkStructure(world, x + i, y + j, z + k, false, false))
					{
						checkStructureAndRefresh(world, x + i, y + j, z + k, false);
						return;
					}
				}
			}
		}
	}
	
	
	@Override
	@SideOnly(Side.CLIENT)
	public void func_149651_a(IIconRegister iconReg)
	{
		icons[0] = iconReg.func_94245_a("prinonor:" + name);
		icons[1] = iconReg.func_94245_a("prinonor:" + name + "_side");
	}
}
