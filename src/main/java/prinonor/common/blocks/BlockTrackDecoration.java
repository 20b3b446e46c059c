/*
 * Defines a pile of track parts on the ground, where metadata / 4 is the part's item damage and a
 * TileEntityTrackDecoration holds the pile size. Right-clicking with a matching part grows the
 * pile, and right-clicking with anything else takes one part back. Breaking it drops pileSize + 1
 * parts. The pile clears itself on a server-side neighbour update when func_147437_c reports true
 * for the position below, and its height depends on pile size and metadata % 4.
 */
package prinonor.common.blocks;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.ArrayList;
import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.BlockContainer;
import net.minecraft.block.material.MapColor;
import net.minecraft.block.material.Material;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

import prinonor.common.blocks.tileEntity.TileEntityTrackDecoration;
import prinonor.common.core.ModCenter;
import prinonor.common.items.ItemTrackPart;
import prinonor.common.util.Helpers;

public class BlockTrackDecoration extends BlockContainer
{

	public BlockTrackDecoration()
	{
		super(new Material(MapColor.field_151668_h));
		func_149663_c("prinonor.blocks.trackDecoration");
		func_149711_c(0.4F);
	}


	@Override
	public void func_149749_a(World world, int x, int y, int z, Block block, int meta)
	{
		// Drops are spawned before the superclass call, so getDrops can still read the tile
		// entity's pile size.
		this.func_149697_b(world, x, y, z, meta, 0);
		super.func_149749_a(world, x, y, z, block, meta);
	}


	@Override
	public TileEntity func_149915_a(World world, int meta)
	{
		return new TileEntityTrackDecoration();
	}
	
	
	@Override
	public AxisAlignedBB func_149668_a(World world, int x, int y, int z)
	{
		func_149719_a(world, x, y, z);
		return AxisAlignedBB.func_72330_a((double) x + field_149759_B, (double) y + field_149760_C, (double) z + field_149754_D, (double) x + field_149755_E, (double) y + field_149756_F, (double) z + field_149757_G);
	}
	
	
	@Override
	public ArrayList<ItemStack> getDrops(World world, int x, int y, int z, int metadata, int fortune)
	{
		ArrayList<ItemStack> drops = new ArrayList<ItemStack>();
		TileEntity tileEntity = world.func_147438_o(x, y, z);
		if (tileEntity instanceof TileEntityTrackDecoration)
		{
			// A pile of size 2 at metadata 5 drops three parts with damage 1; without a tile
			// entity nothing drops.
			drops.add(new ItemStack(ModCenter.ItemTrackPart, ((TileEntityTrackDecoration) tileEntity).getPileSize() + 1, metadata / 4));
		}
		return drops;
	}


	/**
	 * Get item to be dropped on block destruction
	 */
	@Override
	public Item func_149650_a(int meta, Random ran, int fortune)
	{
		return ModCenter.ItemTrackPart;
	}


	@Override
	public ItemStack getPickBlock(MovingObjectPosition target, World world, int x, int y, int z, EntityPlayer player)
	{
		// Ignores the pile and always picks one part of the metadata's type.
		return new ItemStack(ModCenter.ItemTrackPart, 1, world.func_72805_g(x, y, z) / 4);
	}


	/**
	 * Returns the render type, which is -1 for not render as normal block
	 */
	@Override
	public int func_149645_b()
	{
		return -1;
	}


	@Override
	public boolean func_149662_c()
	{
		return false;
	}


	/**
	 * Called whenever the block is activated
	 */
	@Override
	public boolean func_149727_a(World world, int x, int y, int z, EntityPlayer player, int side, float xf, float yf, float zf)
	{
		TileEntity tileEntity = world.func_147438_o(x, y, z);
		if (tileEntity instanceof TileEntityTrackDecoration)
		{
			TileEntityTrackDecoration tileEntityDecoration = (TileEntityTrackDecoration) tileEntity;
			int pileSize = tileEntityDecoration.getPileSize();
			int meta = world.func_72805_g(x, y, z);
			// Adding needs a track part whose damage equals meta / 4 and a pile below
			// MAX_PILE_SIZE. changePileSize(0) must also return true before one item is used, and
			// a player with field_71075_bZ.field_75098_d set keeps the item.
			ItemStack playerItem = player.func_70694_bm();
			
			/* Add block to pile. */
			if (playerItem != null && playerItem.func_77973_b() instanceof ItemTrackPart && playerItem.func_77960_j() == meta / 4 && pileSize < TileEntityTrackDecoration.MAX_PILE_SIZE)
			{
				if (tileEntityDecoration.changePileSize(0))
				{
					if (!player.field_71075_bZ.field_75098_d)
					{
						--playerItem.field_77994_a;
					}
					return true;
				}
			}

			/* Remove block from pile. */
			if ((playerItem == null || !(playerItem.func_77973_b() instanceof ItemTrackPart)) && tileEntityDecoration.changePileSize(1))
			{
				// Only an empty hand or a non-track item takes a part back. A track part of
				// another type, or a matching part on a full pile, leaves the click returning
				// false.
				Helpers.giveOrDrop(player, new ItemStack(ModCenter.ItemTrackPart, 1, meta / 4));
				return true;
			}
		}
		return false;
	}


	@Override
	public void func_149695_a(World world, int x, int y, int z, Block block)
	{
		if (!world.field_72995_K)
		{
			// Checked only where world.field_72995_K is false, and only for the block directly
			// below, at y - 1.
			if (world.func_147437_c(x, y - 1, z))
			{
				// Clearing the block drops the pile through breakBlock.
				world.func_147468_f(x, y, z);
			}
		}
	}
	
	
	@SideOnly(Side.CLIENT)
	public void func_149651_a(IIconRegister icon)
	{
		field_149761_L = icon.func_94245_a("prinonor:blockCollisionbox");
	}


	@Override
	public boolean func_149686_d()
	{
		return false;
	}
	
	@Override
	public void func_149719_a(IBlockAccess world, int x, int y, int z)
	{
		// With no TileEntityTrackDecoration the bounds are a full 1 by 1 by 1 cube.
		TileEntity tileEntity = world.func_147438_o(x, y, z);
		if (tileEntity instanceof TileEntityTrackDecoration)
		{
			// At size 5 or more, types with metadata % 4 below 2 drop to 0.06125 high.
			int size = ((TileEntityTrackDecoration) tileEntity).getPileSize();
			/* Height depends on pile size and on the part type stored in the metadata. */
			if (size < 5)
			{
				// Piles below size 5 stand 0.12375 high when metadata % 4 is 0 or 1 (for example
				// metadata 4). When metadata % 4 is 2 or 3, the height stays 0.09375 at any size.
				func_149676_a(0.0F, 0.0F, 0.0F, 1.0F, world.func_72805_g(x, y, z) % 4 < 2 ? 0.12375F : 0.09375F, 1.0F);
			}
			else
				func_149676_a(0.0F, 0.0F, 0.0F, 1.0F, world.func_72805_g(x, y, z) % 4 < 2 ? 0.06125F : 0.09375F, 1.0F);
		}
		else
			func_149676_a(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
	}

}
