/*
 * Speed sign block backed by a TileEntitySpeedSign. Its ISpeedSign's name selects the item for
 * pick-block and for the drop made in removedByPlayer, while normal drops are empty.
 * Right-clicking opens the SPEED_SIGN GUI without checking the tile entity. The bounds are a fixed
 * box 0.2 wide and 1.5 tall, shifted along the metadata angle by an ASpeedSign's offset, using the
 * same arithmetic as BlockSignal.
 */
package prinonor.common.blocks;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.block.BlockContainer;
import net.minecraft.block.material.Material;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

import prinonor.api.structures.signals.ISpeedSign;
import prinonor.api.util.Vec2;
import prinonor.common.blocks.tileEntity.TileEntitySpeedSign;
import prinonor.common.core.ModCenter;
import prinonor.common.core.handlers.EGui;
import prinonor.common.items.ItemSpeedSign;
import prinonor.common.util.ZnDMathHelper;
import prinonor.signals.common.ASpeedSign;

public class BlockSpeedSign extends BlockContainer
{

	public BlockSpeedSign()
	{
		super(Material.field_151573_f);
		func_149663_c("prinonor.blocks.speedSign");
		func_149658_d("prinonor:blockSpeedSign");
		func_149711_c(7.0F);
		setHarvestLevel("pickaxe", 2);
		func_149752_b(6.0F);
		field_149758_A = true;
	}


	@Override
	public void func_149743_a(World world, int x, int y, int z, AxisAlignedBB mask, List list, Entity ent){ }


	@Override
	public TileEntity func_149915_a(World world, int meta)
	{
		return new TileEntitySpeedSign();
	}


	@Override
	public ArrayList<ItemStack> getDrops(World world, int x, int y, int z, int metadata, int fortune)
	{
		// Always empty; the item for a broken sign is spawned by removedByPlayer.
		return new ArrayList<ItemStack>();
	}


	@Override
	public ItemStack getPickBlock(MovingObjectPosition target, World world, int x, int y, int z, EntityPlayer player)
	{
		TileEntity tileEntity = world.func_147438_o(x, y, z);
		if (tileEntity instanceof TileEntitySpeedSign)
		{
			ISpeedSign sign = ((TileEntitySpeedSign) tileEntity).getSpeedSign();
			if (sign != null)
			{
				/* Stack handling */
				NBTTagCompound stackCompound = new NBTTagCompound();
				// The sign's name is both the only tag value and the key into
				// ItemSpeedSign.damageMap for the stack's damage value.
				stackCompound.func_74778_a("name", sign.getName());
				
				ItemStack stack = new ItemStack(ModCenter.ItemSpeedSign);
				stack.func_77982_d(stackCompound);
				stack.func_77964_b(ItemSpeedSign.damageMap.get(sign.getName()));
				return stack;
			}
		}
		return null;
	}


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


	@Override
	public boolean func_149727_a(World world, int x, int y, int z, EntityPlayer player, int side, float px, float py, float pz)
	{
		/* Open GUI. */
		player.openGui(ModCenter.instance, EGui.SPEED_SIGN.ordinal(), world, x, y, z);
		// Unlike BlockSignal, the GUI opens and the click counts as handled even when no
		// TileEntitySpeedSign or sign is present.
		return true;
	}


	@Override
	public boolean removedByPlayer(World world, @Nullable EntityPlayer player, int x, int y, int z, boolean willHarvest)
	{
		// Work happens only while world.field_72995_K is false; otherwise false is returned and
		// the block is left in place.
		if (!world.field_72995_K)
		{
			// A sign item tagged with the name is dropped only when a sign exists and the player
			// is null or has its field_71075_bZ.field_75098_d flag clear. The position is cleared
			// in every server-side case.
			if (player == null || !player.field_71075_bZ.field_75098_d)
			{
				TileEntity tileEntity = world.func_147438_o(x, y, z);
				if (tileEntity instanceof TileEntitySpeedSign)
				{
					ISpeedSign speedSign = ((TileEntitySpeedSign) tileEntity).getSpeedSign();
					if (speedSign != null)
					{
						/* Stack handling */
						NBTTagCompound stackCompound = new NBTTagCompound();
						stackCompound.func_74778_a("name", speedSign.getName());
						
						ItemStack stack = new ItemStack(ModCenter.ItemSpeedSign);
						stack.func_77982_d(stackCompound);
						func_149642_a(world, x, y, z, stack);
					}
				}
			}
			return world.func_147468_f(x, y, z);
		}
		return false;
	}


	@Override
	public boolean func_149686_d()
	{
		return false;
	}


	@Override
	public void func_149719_a(IBlockAccess world, int x, int y, int z)
	{
		// Width 0.2 and height 1.5 are used for every sign; only the shift depends on the stored
		// sign.
		Vec2 bounds = new Vec2(0.2F, 1.5F);
		float nudgeX = 0.0F;
		float nudgeZ = 0.0F;
		int offset = 0;
		
		/* Bounding box handling. */
		TileEntity attemptTileEntity = world.func_147438_o(x, y, z);
		ISpeedSign attemptSign = null;
		if (attemptTileEntity instanceof TileEntitySpeedSign)
		{
			attemptSign = ((TileEntitySpeedSign) attemptTileEntity).getSpeedSign();
		}
		// Only ASpeedSign instances supply an offset. Any other ISpeedSign, or none at all, leaves
		// offset 0 and the box centred, spanning 0.4 to 0.6 horizontally.
		if (attemptSign instanceof ASpeedSign)
		{
			offset = ((ASpeedSign) attemptSign).getOffset();
		}
		
		int metaData = world.func_72805_g(x, y, z);
		double radians = ZnDMathHelper.RAD_MULTIPLIER * (double) (metaData * 22.5F);
		// Metadata 0 gives angle 0, so offset 1 yields nudgeX 0.25 and nudgeZ 0, moving the box to
		// 0.65 through 0.85 on x.
		nudgeX = (float) Math.cos(radians) * (0.25F * (float) offset);
		nudgeZ = (float) Math.sin(radians) * (0.25F * (float) offset);
		func_149676_a(0.5F - bounds.x / 2.0F + nudgeX, 0.0F, 0.5F - bounds.x / 2.0F + nudgeZ, 0.5F + bounds.x / 2.0F + nudgeX, bounds.y, 0.5F + bounds.x / 2.0F
				+ nudgeZ);
	}
}
