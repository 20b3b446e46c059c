package prinonor.common.blocks;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.ArrayList;
import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.BlockContainer;
import net.minecraft.block.material.Material;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.IIcon;
import net.minecraft.world.World;

import prinonor.common.blocks.tileEntity.TileEntityContainerInventory;
import prinonor.common.blocks.tileEntity.TileEntityItemFluidHandler;
import prinonor.common.core.ModCenter;
import prinonor.common.core.handlers.EGui;

public abstract class BlockMultiBlock extends BlockContainer
{
	/** Coordinates already notified during a metadata update. */
	public static final ArrayList<int[]> cache = new ArrayList<int[]>();
	/** Unit offsets along the x, y and z axes. */
	private static final int[][] offset = new int[][] { { 1, 0, 0 }, { 0, 1, 0 }, { 0, 0, 1 } };
	
	/** Total height of the structure. */
	protected final int height;
	/** Associated GUI. */
	protected final EGui gui;
	/** The corresponding basic block. */
	protected final Block block;
	/** Icons for main and top block texture. */
	protected IIcon[] icons = new IIcon[2];
	
	
	public BlockMultiBlock(int height, EGui gui, Block block)
	{
		super(Material.field_151576_e);
		this.height = height;
		this.gui = gui;
		this.block = block;
	}
	
	
	/**
	 * Checks "structural" integrity of this multiblock, e.g. whether the block at the top (and the correct one at that) is missing.
	 * 
	 * @param refresh Whether to change structure.
	 * @param hasTileEntity Same parameter as passed to {@link #checkStructureAndRefresh}.
	 * 
	 * @return True if this block's top/main structure elements are intact.
	 **/
	protected abstract boolean checkStructure(World world, int x, int y, int z, boolean refresh, boolean hasTileEntity);
	
	
	/**
	 * Checks whether this multi block structure is valid around the given coordinates and refreshes accordingly.
	 * 
	 * @return True if it is formed correctly, False if not.
	 **/
	public boolean checkStructureAndRefresh(World world, int x, int y, int z, boolean hasTileEntity)
	{
		if (checkStructure(world, x, y, z, true, hasTileEntity))
		{
			if (!world.field_72995_K)
			{
				int meta;
				for (int i = -1; i < 2; ++i)
				{
					// Walks the layers from height - 1 below the given block up to its own level,
					// so the given block is treated as the top center of the structure.
					for (int j = 1 - height; j < 1; ++j)
					{
						for (int k = -1; k < 2; ++k)
						{
							meta = 1;
							
							switch (j)
							{
								case 0:
								{
									if (i == 0 && k == 0)
									{
										// Meta 3 marks the top center; every other block written
										// here gets 1 unless a case below changes it.
										meta = 3;
									}
									break;
								}
								case -1:
								{
									if (i == 0 && k == 0)
									{
										// The center of the layer just below the top is left
										// untouched; its metadata and tile entity stay as they
										// are.
										continue;
									}
									break;
								}
								case -2:
								{
									// On the layer two below the top, the four edge-centre blocks
									// (not the corners, not the center) get meta 2, which selects
									// the side texture and particle effects.
									if ((i != 0 && k == 0) || (i == 0 && k != 0))
									{
										meta = 2;
									}
									break;
								}
								default: break;
							}
							
							world.func_72921_c(x + i, y + j, z + k, meta, 2);
							world.func_147471_g(x + i, y + j, z + k);
						}
					}
				}
			}
			return true;
		}
		else
		{
			if (!world.field_72995_K)
			{
				TileEntity tileEntity;
				for (int i = -1; i < 2; ++i)
				{
					// Only three layers (j from -2 to 0) are scanned here, whatever the height, so
					// taller structures keep their lower blocks' metadata.
					for (int j = -2; j < 1; ++j)
					{
						for (int k = -1; k < 2; ++k)
						{
							tileEntity = world.func_147438_o(x + i, y + j, z + k);
							if (tileEntity instanceof TileEntityContainerInventory)
							{
								// Tile entities of the container type are invalidated before the
								// metadata reset so the structure stops acting as formed.
								tileEntity.func_145843_s();
								world.func_147471_g(x, y, z);
							}
							
							// Any member below the origin still carrying meta above zero resets
							// the origin to 0, so the origin reads as unformed.
							if (!(i == 0 && j == 0 && k == 0) && world.func_147439_a(x + i, y + j, z + k) == this
								&& world.func_72805_g(x + i, y + j, z + k) > 0)
							{
								world.func_72921_c(x, y, z, 0, 2);
								world.func_147471_g(x, y, z);
							}
						}
					}
				}
			}
			return false;
		}
	}
	
	
	@Override
	public TileEntity func_149915_a(World world, int meta)
	{
		// Only formed members (meta above zero) get a tile entity; meta 0 blocks carry none.
		return (meta > 0 ? new TileEntityItemFluidHandler() : null);
	}
	
	
	@Override
	@SideOnly(Side.CLIENT)
	public IIcon func_149691_a(int side, int meta)
	{
		// Meta 2 blocks show the second icon on their four horizontal faces (side above 1); top
		// and bottom faces and every other meta use the first icon.
		return (meta == 2 && side > 1 ? this.icons[1] : this.icons[0]);
	}
	
	
	/**
	 * Returns this multiblock's corresponding TileEntity for given coordinates.
	 * 
	 * @return TileEntity at given coordinates, or null.
	 **/
	public abstract TileEntityContainerInventory getTileCoordinates(World world, int x, int y, int z);
	
	
	/**
	 * Checks whether given coordinates are in cache.
	 * 
	 * @return True if coordinates are in cache, False if not.
	 */
	protected boolean isInCache(int x, int y, int z)
	{
		for (int[] i : cache)
		{
			if (i[0] == x && i[1] == y && i[2] == z)
			{
				return true;
			}
		}
		return false;
	}
	
	
	@Override
	public boolean func_149727_a(World world, int x, int y, int z, EntityPlayer player, int side, float hitX, float hitY, float hitZ)
	{
		// Either tile is formed or not.
		TileEntityContainerInventory tileEntity = getTileCoordinates(world, x, y, z);
		if (tileEntity != null)
		{
			player.openGui(ModCenter.instance, gui.ordinal(), world, tileEntity.field_145851_c, tileEntity.field_145848_d, tileEntity.field_145849_e);
			return true;
		}
		else if (!world.field_72995_K && world.func_72805_g(x, y, z) > 0)
		{
			// With no formed structure behind it, a block still marked formed is reset to 0 and
			// its neighbours are told to re-check.
			this.setBlockMetadataAdvanced(world, x, y, z, 0, this.block);
		}
		
		// Returning true with an empty hand consumes the click; with an item held the click falls
		// through to item use.
		return (player != null && player.field_71071_by != null && player.field_71071_by.func_70448_g() == null);
	}
	
	
	@Override
	public void func_149695_a(World world, int x, int y, int z, Block block)
	{
		if (!world.field_72995_K && getTileCoordinates(world, x, y, z) == null && world.func_72805_g(x, y, z) > 0)
		{
			this.setBlockMetadataAdvanced(world, x, y, z, 0, this.block);
		}
	}
	
	
	@Override
	@SideOnly(Side.CLIENT)
	public void func_149734_b(World world, int x, int y, int z, Random ran)
	{
		if (world.func_72805_g(x, y, z) == 2)
		{
			TileEntityContainerInventory tileEntity = getTileCoordinates(world, x, y, z);
			if (tileEntity != null)
			{
				if (tileEntity.data[0] > 0)
				{
					// Position is based on tileEntity position; 0.55 is the offset from the main block plus its orientation.
					double px = x + 0.5d;
					double py = y + 0.5d + (ran.nextDouble() * 0.125D);
					double pz = z + 0.5d;
					double offsetRandom = ran.nextDouble() * 0.15D;
					
					// Only one axis is shifted, chosen in x-then-z order, so the particle sits on
					// the face towards the tile entity.
					if (tileEntity.field_145851_c > x)
					{
						px -= 0.55D;
					}
					else if (tileEntity.field_145851_c < x)
					{
						px += 0.55D;
					}
					else if (tileEntity.field_145849_e > z)
					{
						pz -= 0.55D;
					}
					else if (tileEntity.field_145849_e < z)
					{
						pz += 0.55D;
					}
					
					// Spawn fire particles.
					world.func_72869_a("smoke", px + offsetRandom, py, pz + offsetRandom, 0d, ran.nextDouble() * 0.1D, 0d);
					world.func_72869_a("flame", px + offsetRandom, py, pz + offsetRandom, 0d, 0d, 0d);
				}
			}
		}
	}
	
	
	/**
	 * Sets this multi block's block metadata AND notifies the blocks around this one.
	 * 
	 * @param meta New meta.
	 */
	protected void setBlockMetadataAdvanced(World world, int x, int y, int z, int meta, Block block)
	{
		world.func_72921_c(x, y, z, meta, 2);
		world.func_147471_g(x, y, z);
		
		for (int i = 0; i < 6; ++i)
		{
			// Each axis is used twice: even i steps +1, odd i steps -1. For example, i = 3 gives
			// offset[1] times -1, which is y - 1.
			int nx = x + offset[i / 2][0]* (i % 2 != 0 ? -1 : 1);
			int ny = y + offset[i / 2][1]* (i % 2 != 0 ? -1 : 1);
			int nz = z + offset[i / 2][2]* (i % 2 != 0 ? -1 : 1);
			
			// Notifying a neighbour can call back into this method; the shared cache stops the
			// same coordinates being notified twice during one update.
			if (!this.isInCache(nx, ny, nz))
			{
				world.func_147460_e(nx, ny, nz, this);
				this.cache.add(new int[] { nx, ny, nz });
			}
		}
		
		// Because the cache is cleared after every call, it only guards against repeats within a
		// single pass.
		this.cache.clear();
	}
}
