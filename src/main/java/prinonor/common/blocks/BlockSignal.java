/*
 * Places a signal block whose data lives in a TileEntitySignal. That tile entity's ISignal drives
 * four things: the pick-block stack, whether right-clicking opens the signal GUI, the item dropped
 * on removal and the bounds. Normal drops are empty, so the only item comes from removedByPlayer,
 * which builds an ItemSignal stack tagged with the signal's name. The bounds use the signal's
 * dimensions, shifted along the metadata angle by its postOffset property. With no tile entity or
 * no signal they fall back to a 1 by 1 box.
 */
package prinonor.common.blocks;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.block.BlockContainer;
import net.minecraft.block.material.Material;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EnumCreatureType;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

import prinonor.api.structures.signals.ISignal;
import prinonor.api.structures.signals.SignalProperty;
import prinonor.api.util.Vec2;
import prinonor.common.blocks.tileEntity.TileEntitySignal;
import prinonor.common.core.ModCenter;
import prinonor.common.core.handlers.EGui;
import prinonor.common.items.ItemSignal;
import prinonor.common.util.ZnDMathHelper;

public class BlockSignal extends BlockContainer
{

	public BlockSignal()
	{
		super(Material.field_151573_f);
		func_149663_c("prinonor.blocks.signal");
		func_149658_d("prinonor:blockSignal");
		func_149711_c(8.0F);
		setHarvestLevel("pickaxe", 2);
		func_149752_b(12.0F);
		field_149758_A = true;
	}


	@Override
	public void func_149743_a(World world, int x, int y, int z, AxisAlignedBB axis, List list, Entity ent){ }


	@Override
	public boolean canConnectRedstone(IBlockAccess world, int x, int y, int z, int side)
	{
		return false;
	}


	@Override
	public boolean canCreatureSpawn(EnumCreatureType type, IBlockAccess world, int x, int y, int z)
	{
		return false;
	}


	@Override
	public TileEntity func_149915_a(World world, int meta)
	{
		return new TileEntitySignal();
	}


	@Override
	public ArrayList<ItemStack> getDrops(World world, int x, int y, int z, int metadata, int fortune)
	{
		// Always empty, so the only item a broken signal yields is the one spawned in
		// removedByPlayer.
		return new ArrayList<ItemStack>();
	}


	@Override
	public ItemStack getPickBlock(MovingObjectPosition target, World world, int x, int y, int z, EntityPlayer player)
	{
		TileEntity tileEntity = world.func_147438_o(x, y, z);
		if (tileEntity instanceof TileEntitySignal)
		{
			ISignal signal = ((TileEntitySignal) tileEntity).getSignal();
			if (signal != null)
			{
				/* Stack handling */
				NBTTagCompound nbt = new NBTTagCompound();
				// The signal is identified only by its name string, both in this tag and as the
				// key into ItemSignal.damageMap that sets the stack's damage value below.
				nbt.func_74778_a("name", signal.getName());
				
				ItemStack stack = new ItemStack(ModCenter.ItemSignal);
				stack.func_77982_d(nbt);
				stack.func_77964_b(ItemSignal.damageMap.get(signal.getName()));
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
		TileEntity tileEntity = world.func_147438_o(x, y, z);
		// No GUI opens unless a TileEntitySignal holding a non-null signal is present. The GUI id
		// is EGui.SIGNAL's ordinal, so the GUI handler must map that same position in EGui.
		if (!(tileEntity instanceof TileEntitySignal))
		{
			return false;
		}
		else if (((TileEntitySignal) tileEntity).getSignal() == null)
		{
			return false;
		}
		
		/* Open GUI. */
		player.openGui(ModCenter.instance, EGui.SIGNAL.ordinal(), world, x, y, z);
		return true;
	}


	@Override
	public boolean removedByPlayer(World world, @Nullable EntityPlayer player, int x, int y, int z, boolean willHarvest)
	{
		// Everything below runs only when world.field_72995_K is false; otherwise the method
		// returns false without touching the block.
		if (!world.field_72995_K)
		{
			// A stack is dropped when the player is null or its field_71075_bZ.field_75098_d flag
			// is clear, and a signal exists; otherwise the block is cleared with no item.
			if (player == null || !player.field_71075_bZ.field_75098_d)
			{
				TileEntity tileEntity = world.func_147438_o(x, y, z);
				if (tileEntity instanceof TileEntitySignal)
				{
					ISignal signal = ((TileEntitySignal) tileEntity).getSignal();
					if (signal != null)
					{
						/* Stack handling */
						NBTTagCompound stackCompound = new NBTTagCompound();
						stackCompound.func_74778_a("name", signal.getName());
						
						ItemStack stack = new ItemStack(ModCenter.ItemSignal);
						stack.func_77982_d(stackCompound);
						func_149642_a(world, x, y, z, stack);
					}
				}
			}
			// Returns the result of world.func_147468_f for this position, whether or not a stack
			// was dropped.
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
		// These defaults give a 1 by 1 box centred in the block, used when there is no
		// TileEntitySignal or it holds no signal.
		Vec2 bounds = new Vec2(1.0F, 1.0F);
		float nudgeX = 0.0F;
		float nudgeZ = 0.0F;
		int offset = 0;
		
		/* Bounding box handling. */
		TileEntity attemptTileEntity = world.func_147438_o(x, y, z);
		ISignal attemptSignal = null;
		if (attemptTileEntity instanceof TileEntitySignal)
		{
			attemptSignal = ((TileEntitySignal) attemptTileEntity).getSignal();
			if (attemptSignal != null)
			{
				bounds = attemptSignal.getDimensions();
				// postOffset is optional; when it is absent the offset stays 0 and the box is not
				// shifted.
				SignalProperty attemptProperty = (SignalProperty) attemptSignal.getAdditionalProperties().get("postOffset");
				if (attemptProperty != null)
				{
					offset = attemptProperty.get();
				}
			}
		}
		int metaData = world.func_72805_g(x, y, z);
		double radians = ZnDMathHelper.RAD_MULTIPLIER * (double) (metaData * 22.5F);
		// Taking cos and sin of the same angle makes the shift 0.25 * offset blocks long in any
		// direction. Offset 2 moves the box 0.5 blocks along the angle derived from metadata times
		// 22.5.
		nudgeX = (float) Math.cos(radians) * (0.25F * (float) offset);
		nudgeZ = (float) Math.sin(radians) * (0.25F * (float) offset);
		// bounds.x sets both the x and z width, centred on 0.5, and bounds.y sets the height from
		// 0. With bounds (0.5, 2) and no shift, the box runs from 0.25 to 0.75 horizontally and
		// from 0 to 2 vertically.
		func_149676_a(0.5F - bounds.x / 2.0F + nudgeX, 0.0F, 0.5F - bounds.x / 2.0F + nudgeZ, 0.5F + bounds.x / 2.0F + nudgeX, bounds.y, 0.5F + bounds.x / 2.0F
				+ nudgeZ);
	}
}
