package prinonor.common.blocks;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.BlockContainer;
import net.minecraft.block.material.Material;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.world.World;

import prinonor.common.blocks.tileEntity.TileEntityItemFluidHandler;
import prinonor.common.blocks.tileEntity.TileEntityRefinery;
import prinonor.common.core.ModCenter;
import prinonor.common.core.handlers.EGui;
import prinonor.common.util.OreDictionaryHelper;

public class BlockRefinery extends BlockContainer
{
	/** List of all blocks in the "blockSteel" OreDictionary entry. */
	public static final List<Block> blocksListSteel = new ArrayList<Block>();
	/** List of all blocks in the "stone" OreDictionary entry. */
	public static final List<Block> blocksListStone = new ArrayList<Block>();
	/** Total height of the structure. */
	public static final int HEIGHT = 7;
	
	
	public BlockRefinery()
	{
		super(Material.field_151573_f);
		refreshLists();
		this.func_149663_c("prinonor.blocks.refinery");
		this.func_149711_c(9f);
		this.func_149752_b(15f);
	}
	
	
	@Override
	public TileEntity func_149915_a(World world, int meta)
	{
		// Meta 7 marks the top center block, which alone holds the refinery logic; every other
		// member gets an item/fluid handler.
		return (meta == 7 ? new TileEntityRefinery() : new TileEntityItemFluidHandler());
	}
	
	
	@Override
	public Item func_149650_a(int meta, Random random, int fortune)
	{
		// Breaking a member never drops an item; removedByPlayer puts the source block back into
		// the world instead.
		return null;
	}
	
	
	@Override
	public ItemStack getPickBlock(MovingObjectPosition target, World world, int x, int y, int z, EntityPlayer player)
	{
		// Meta 0 is the stone base and any higher meta is shown as steel, matching the blocks the
		// structure was built from.
		return new ItemStack(world.func_72805_g(x, y, z) > 0 ? ModCenter.BlockSteel : Blocks.field_150348_b);
	}
	
	
	@Override
	public int func_149645_b()
	{
		return -1;
	}
	
	
	/**
	 * Returns this multiblock's corresponding TileEntity for given coordinates.
	 * 
	 * @return TileEntity at given coordinates, or null.
	 */
	public TileEntityRefinery getTileCoordinates(World world, int x, int y, int z, int meta)
	{
		// Wrap out-of-range metadata.
		if (meta > 7)
		{
			// For example, meta 9 becomes 2 and meta 14 becomes 0.
			meta %= 7;
		}
		
		// While no top layer was found yet, loop upwards until a top layer tileEntity is found.
		for (int tries = 80; meta != 7 && tries > 0; --tries)
		{
			// If block IS a part of the multi block, go upwards.
			if (world.func_147439_a(x, y, z) == ModCenter.BlockRefinery || world.func_147439_a(x, y + 1, z) == ModCenter.BlockRefinery)
			{
				meta = world.func_72805_g(x, y, z);
				if (meta < 6) // Y axis - one up
				{
					++y;
				}
				else if (meta < 7) // Diagonally checked
				{
					// At meta 6 the walk looks across the 3x3 of the same layer for the meta 7
					// center and jumps there. If none is found, meta stays 6 and the next try runs
					// at the same spot.
					for (int i = -1; i < 2; ++i)
					{
						for (int j = -1; j < 2; ++j)
						{
							// 7 being the top layer's arbitrary value
							if (world.func_72805_g(x + i, y, z + j) == 7)
							{
								x += i;
								z += j;
							}
						}
					}
				}
				
			}
			else
			{
				break;
			}
		}
		
		// If the topmost layer was found, return it.
		if (meta == 7)
		{
			TileEntity tileEntity = world.func_147438_o(x, y, z);
			if (tileEntity instanceof TileEntityRefinery)
			{
				return (TileEntityRefinery)tileEntity;
			}
		}
		
		return null;
	}
	
	
	@Override
	public boolean func_149662_c()
	{
		return false;
	}
	
	
	@Override
	public boolean func_149727_a(World world, int x, int y, int z, EntityPlayer player, int side, float hitX, float hitY, float hitZ)
	{
		int meta = world.func_72805_g(x, y, z);
		TileEntityRefinery t = getTileCoordinates(world, x, y, z, meta);
		if (t != null)
		{
			player.openGui(ModCenter.instance, EGui.REFINERY.ordinal(), world, t.field_145851_c, t.field_145848_d,
				t.field_145849_e);
			return true;
		}
		else
		{
			if (!world.field_72995_K)
			{
				if (meta == 0)
				{
					// With no valid refinery found, the block turns back into what it was built
					// from: stone at meta 0, steel for meta 1 to 5, and air from meta 6 up.
					world.func_147449_b(x, y, z, Blocks.field_150348_b);
				}
				else if (meta < 6)
				{
					world.func_147449_b(x, y, z, ModCenter.BlockSteel);
				}
				else
				{
					world.func_147468_f(x, y, z);
				}
			}
		}
		// Returns false even after opening the GUI fails, so the click is not consumed.
		return false;
	}
	
	
	@Override
	public void func_149695_a(World world, int x, int y, int z, Block block)
	{
		// Only changes from another refinery block trigger the check, so unrelated neighbours
		// don't tear the structure down.
		if (!world.field_72995_K && block == ModCenter.BlockRefinery)
		{
			TileEntityRefinery t = getTileCoordinates(world, x, y, z, world.func_72805_g(x, y, z));
			if (t != null)
			{
				this.removeStructure(world, t.field_145851_c, t.field_145848_d, t.field_145849_e, true);
			}
			else
			{
				int meta = world.func_72805_g(x, y, z);
				if (meta == 0)
				{
					world.func_147449_b(x, y, z, Blocks.field_150348_b);
				}
				else if (meta < 6)
				{
					world.func_147449_b(x, y, z, ModCenter.BlockSteel);
				}
				else
				{
					world.func_147468_f(x, y, z);
				}
			}
		}
	}
	
	
	@Override
	@SideOnly(Side.CLIENT)
	public void func_149651_a(IIconRegister icon)
	{
		// Register the collision box texture only.
		this.field_149761_L = icon.func_94245_a("prinonor:blockCollisionbox");
	}
	
	
	@Override
	public boolean removedByPlayer(World world, EntityPlayer player, int x, int y, int z, boolean willHarvest)
	{
		int meta = world.func_72805_g(x, y, z);
		// Base becomes stone, layers 1 to 5 become steel, and the top layers become air, so
		// materials go back to the world rather than dropping.
		return world.func_147449_b(x, y, z, meta > 0 ? meta < 6 ? ModCenter.BlockSteel : Blocks.field_150350_a : Blocks.field_150348_b);
	}
	
	
	public boolean removeStructure(World world, int x, int y, int z, boolean checkFirst)
	{
		boolean structureComplete = false;
		// The given y is the top center; the base is 6 layers below it, which ties this method to
		// HEIGHT = 7.
		y -= 6;
		
		// Check for multiblock container.
		if (checkFirst)
		{
			int blockCount = 0;
			// Checking whether structure is complete.
			for (int j = 0; j < HEIGHT; ++j)
			{
				for (int i = -1; i < 2; ++i)
				{
					for (int k = -1; k < 2; ++k)
					{
						if (world.func_147439_a(x + i, y + j, z + k) == ModCenter.BlockRefinery)
						{
							++blockCount;
						}
					}
				}
			}
			// Complete only if all 7 x 9 = 63 positions are refinery blocks.
			structureComplete = (blockCount == HEIGHT * 9);
		}
		
		// If structure incomplete & on server, remove remaining blocks.
		if (!structureComplete && !world.field_72995_K)
		{
			for (int j = 0; j < HEIGHT; ++j)
			{
				for (int i = -1; i < 2; ++i)
				{
					for (int k = -1; k < 2; ++k)
					{
						if (world.func_147439_a(x + i, y + j, z + k) == ModCenter.BlockRefinery)
						{
							int meta = world.func_72805_g(x + i, y + j, z + k);
							if (meta == 0)
							{
								world.func_147449_b(x + i, y + j, z + k, Blocks.field_150348_b);
							}
							else if (meta < 6)
							{
								world.func_147449_b(x + i, y + j, z + k, ModCenter.BlockSteel);
							}
							else
							{
								world.func_147468_f(x + i, y + j, z + k);
							}
						}
					}
				}
			}
		}
		
		return structureComplete;
	}
	
	
	@Override
	public boolean func_149686_d()
	{
		return false;
	}
	
	
	/**
	 * Checks whether a refinery structure (stone base, steel layers, air on top) exists below the given coordinates.
	 * 
	 * @param doPlace If true, if checks are successful, place refinery blocks.
	 * @return True if the structure is valid here.
	 */
	public static boolean canPlaceAt(World world, int x, int y, int z, boolean doPlace)
	{
		int stoneCount = 0;
		int steelCount = 0;
		int airCount = 0;
		// Unlike removeStructure, the base here is HEIGHT below y, so the given coordinates are
		// the block just above the top layer.
		y -= HEIGHT;
		
		for (int j = 0; j < HEIGHT; ++j)
		{
			if (j == 0) // On the lowest layer, check for 9 stone blocks.
			{
				for (int i = -1; i < 2; ++i)
				{
					for (int k = -1; k < 2; ++k)
					{
						if (blocksListStone.contains(world.func_147439_a(x + i, y + j, z + k)))
						{
							++stoneCount;
						}
					}
				}
			}
			else if (j < HEIGHT - 1) // On top of layer 1 up to the top layer, check for steel blocks.
			{
				for (int i = -1; i < 2; ++i)
				{
					for (int k = -1; k < 2; ++k)
					{
						if (blocksListSteel.contains(world.func_147439_a(x + i, y + j, z + k)))
						{
							++steelCount;
						}
					}
				}
			}
			else // Air for the top layer -> 9 blocks
			{
				for (int i = -1; i < 2; ++i)
				{
					for (int k = -1; k < 2; ++k)
					{
						if (world.func_147437_c(x + i, y + j, k + z))
						{
							++airCount;
						}
					}
				}
			}
		}
		
		// Stone 9 plus air 9 forces steel to fill the remaining 45 spots. For example, 9 + 45 + 9
		// = 63 = HEIGHT * 9.
		if (stoneCount == 9 && airCount == 9 && stoneCount + steelCount + airCount == HEIGHT * 9)
		{
			if (doPlace && !world.field_72995_K)
			{
				for (int j = 0; j < HEIGHT; ++j)
				{
					for (int i = -1; i < 2; ++i)
					{
						for (int k = -1; k < 2; ++k)
						{
							world.func_147449_b(x + i, y + j, z + k, ModCenter.BlockRefinery);
							if (j == HEIGHT - 1 && i == 0 && k == 0)
							{
								// Metadata records the layer index, so the base is 0 and the steel
								// layers are 1 to 5. The top center gets 7, while the other top
								// blocks get 6.
								world.func_72921_c(x + i, y + j, z + k, j + 1, 2);
								// Given meta 7, createNewTileEntity returns a TileEntityRefinery,
								// which is placed explicitly at the top center.
								world.func_147455_a(x + i, y + j, z + k, ModCenter.BlockRefinery.func_149915_a(world, j + 1));
								world.func_147471_g(x + i, y + j, z + k);
							}
							else
							{
								world.func_72921_c(x + i, y + j, z + k, j, 2);
								world.func_147471_g(x + i, y + j, z + k);
							}
						}
					}
				}
			}
			
			return true;
		}
		else
		{
			return false;
		}
	}
	
	
	/**
	 * Refreshes the current OreDictionary block entries. (Essentially, load blocks registered to "blockSteel" and "stone" and save their instances in a list.)
	 */
	public static void refreshLists()
	{
		blocksListSteel.clear();
		blocksListStone.clear();
		
		Block block;
		Iterator<Item> it = OreDictionaryHelper.getIndicesInOreDictionary("blockSteel").iterator();
		while (it.hasNext())
		{
			block = Block.func_149634_a(it.next());
			// Items with no block form map to air and are skipped, so air is never counted as
			// stone or steel.
			if (block != Blocks.field_150350_a)
			{
				blocksListSteel.add(block);
			}
		}
		
		it = OreDictionaryHelper.getIndicesInOreDictionary("stone").iterator();
		while (it.hasNext())
		{
			block = Block.func_149634_a(it.next());
			if (block != Blocks.field_150350_a)
			{
				blocksListStone.add(block);
			}
		}
	}
}
