/*
 * Block for a retorter structure that forms a single row of three blocks. Metadata 0 or 1 marks
 * the centre block, which holds the retorter tile entity and has its ends along z (0) or x (1).
 * Metadata 2 to 5 mark end blocks, whose centre is one step away at z-1, x-1, z+1 and x+1
 * respectively. Activation and particle display both find the centre from an end block's metadata.
 * On the server, a neighbour change turns all three positions into Blocks.field_150339_S once part
 * of the row is air.
 */
package prinonor.common.blocks;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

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
import prinonor.common.blocks.tileEntity.TileEntityRetorter;
import prinonor.common.core.ModCenter;
import prinonor.common.core.handlers.EGui;

public class BlockRetorter extends BlockContainer
{
	public BlockRetorter()
	{
		super(Material.field_151573_f);
		this.func_149663_c("prinonor.blocks.retorter");
		this.func_149711_c(7.5f);
		this.func_149752_b(12.5f);
	}
	
	
	@Override
	public TileEntity func_149915_a(World world, int meta)
	{
		// Centre blocks (metadata 0 and 1) get the retorter tile entity; end blocks and any other
		// value get a TileEntityItemFluidHandler.
		return (meta < 2 ? new TileEntityRetorter() : new TileEntityItemFluidHandler());
	}
	
	
	@Override
	public Item func_149650_a(int meta, Random random, int fortune)
	{
		// Returning null means breaking the block drops no item.
		return null;
	}
	
	
	@Override
	public ItemStack getPickBlock(MovingObjectPosition target, World world, int x, int y, int z, EntityPlayer player)
	{
		return null;
	}
	
	
	@Override
	public int func_149645_b()
	{
		// Render type -1 leaves the block out of the standard block renderer.
		return -1;
	}
	
	
	@Override
	public boolean func_149662_c()
	{
		return false;
	}
	
	
	@Override
	public boolean func_149727_a(World world, int x, int y, int z, EntityPlayer player, int side, float hitX, float hitY, float hitZ)
	{
		// Side blocks forward activation to the adjacent block towards the main block.
		switch (world.func_72805_g(x, y, z))
		{
			// A centre block opens the GUI at its own coordinates, so the GUI is always opened for
			// the position that holds the retorter tile entity.
			case 0:
			case 1:
			{
				player.openGui(ModCenter.instance, EGui.RETORTER.ordinal(), world, x, y, z);
				return true;
			}
			// An end block calls the activation of whatever block sits at its centre offset. For
			// example, with a metadata 0 centre at z=10, the end at z=11 has metadata 2 and
			// forwards to z=10.
			case 2:
			{
				return world.func_147439_a(x, y, z - 1).func_149727_a(world, x, y, z - 1, player, side, hitX, hitY, hitZ);
			}
			case 3:
			{
				return world.func_147439_a(x - 1, y, z).func_149727_a(world, x - 1, y, z, player, side, hitX, hitY, hitZ);
			}
			case 4:
			{
				return world.func_147439_a(x, y, z + 1).func_149727_a(world, x, y, z + 1, player, side, hitX, hitY, hitZ);
			}
			case 5:
			{
				return world.func_147439_a(x + 1, y, z).func_149727_a(world, x + 1, y, z, player, side, hitX, hitY, hitZ);
			}
			default:
			{
				return false;
			}
		}
	}
	
	
	@Override
	public void func_149695_a(World world, int x, int y, int z, Block block)
	{
		// Only the server reverts blocks, so clients receive the change through the flag 2
		// updates.
		if (!world.field_72995_K)
		{
			int meta = world.func_72805_g(x, y, z);
			switch (meta)
			{
				// A centre block checks both of its ends; if either one is air, it rewrites all
				// three positions with metadata 0.
				case 0:
				{
					if (world.func_147437_c(x, y, z - 1) || world.func_147437_c(x, y, z + 1))
					{
						world.func_147465_d(x, y, z - 1, Blocks.field_150339_S, 0, 2);
						world.func_147465_d(x, y, z, Blocks.field_150339_S, 0, 2);
						world.func_147465_d(x, y, z + 1, Blocks.field_150339_S, 0, 2);
					}
					break;
				}
				case 1:
				{
					if (world.func_147437_c(x - 1, y, z) || world.func_147437_c(x + 1, y, z))
					{
						world.func_147465_d(x - 1, y, z, Blocks.field_150339_S, 0, 2);
						world.func_147465_d(x, y, z, Blocks.field_150339_S, 0, 2);
						world.func_147465_d(x + 1, y, z, Blocks.field_150339_S, 0, 2);
					}
					break;
				}
				// An end block checks its centre and the far end beyond it. For example, metadata
				// 2 at z=11 checks z=10 and z=9, then rewrites z=11, z=10 and z=9.
				case 2:
				{
					if (world.func_147437_c(x, y, z - 1) || world.func_147437_c(x, y, z - 2))
					{
						world.func_147465_d(x, y, z, Blocks.field_150339_S, 0, 2);
						world.func_147465_d(x, y, z - 1, Blocks.field_150339_S, 0, 2);
						world.func_147465_d(x, y, z - 2, Blocks.field_150339_S, 0, 2);
					}
					break;
				}
				case 3:
				{
					if (world.func_147437_c(x - 1, y, z) || world.func_147437_c(x - 2, y, z))
					{
						world.func_147465_d(x, y, z, Blocks.field_150339_S, 0, 2);
						world.func_147465_d(x - 1, y, z, Blocks.field_150339_S, 0, 2);
						world.func_147465_d(x - 2, y, z, Blocks.field_150339_S, 0, 2);
					}
					break;
				}
				case 4:
				{
					if (world.func_147437_c(x, y, z + 1) || world.func_147437_c(x, y, z + 2))
					{
						world.func_147465_d(x, y, z, Blocks.field_150339_S, 0, 2);
						world.func_147465_d(x, y, z + 1, Blocks.field_150339_S, 0, 2);
						world.func_147465_d(x, y, z + 2, Blocks.field_150339_S, 0, 2);
					}
					break;
				}
				case 5:
				{
					if (world.func_147437_c(x + 1, y, z) || world.func_147437_c(x + 2, y, z))
					{
						world.func_147465_d(x, y, z, Blocks.field_150339_S, 0, 2);
						world.func_147465_d(x + 1, y, z, Blocks.field_150339_S, 0, 2);
						world.func_147465_d(x + 2, y, z, Blocks.field_150339_S, 0, 2);
					}
					break;
				}
			}
		}
	}
	
	
	@Override
	@SideOnly(Side.CLIENT)
	public void func_149734_b(World world, int x, int y, int z, Random ran)
	{
		// The tile entity is looked up at the centre, using the same offsets as activation, so
		// both end and centre blocks show the centre's state.
		TileEntity tileEntity;
		switch (world.func_72805_g(x, y, z))
		{
			case 0:
			case 1:
			{
				tileEntity = world.func_147438_o(x, y, z);
				break;
			}
			case 2:
			{
				tileEntity = world.func_147438_o(x, y, z - 1);
				break;
			}
			case 3:
			{
				tileEntity = world.func_147438_o(x - 1, y, z);
				break;
			}
			case 4:
			{
				tileEntity = world.func_147438_o(x, y, z + 1);
				break;
			}
			case 5:
			{
				tileEntity = world.func_147438_o(x + 1, y, z);
				break;
			}
			default:
			{
				tileEntity = null;
				break;
			}
		}
		
		if (tileEntity instanceof TileEntityRetorter)
		{
			// Particles appear only while the centre tile entity's data[0] is positive.
			if (((TileEntityRetorter)tileEntity).data[0] > 0)
			{
				// Position is randomised around the upper part of the block.
				double px = x + 0.5d;
				double py = y + 0.625d + (ran.nextDouble() * 0.375D);
				double pz = z + 0.5d;
				// offsetRandom lies in [-0.3, 0.3) and is added to both x and z, so particles fall
				// on a diagonal. With the extra 0.3 on x, x spans 0.5 to 1.1 from the block
				// corner, z spans 0.2 to 0.8, and height spans 0.625 to 1.0.
				double offsetRandom = ran.nextDouble() * 0.6D - 0.3d;
				
				// Spawn smoke particles.
				world.func_72869_a("smoke", px + offsetRandom + 0.3d, py, pz + offsetRandom, 0d, ran.nextDouble() * 0.1D, 0d);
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
	public boolean func_149686_d()
	{
		return false;
	}
}
