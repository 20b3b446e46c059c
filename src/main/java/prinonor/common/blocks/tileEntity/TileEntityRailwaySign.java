/*
 * Holds up to two railway signs on one block. Each slot keeps a sign ID and a rotation meta, with
 * -1 in both meaning the slot is empty. Every change goes through markForUpdate, which marks the
 * tile as changed and queues the block for a client update. The full state is saved and synced in
 * one NBT format that onDataPacket reads back.
 */
package prinonor.common.blocks.tileEntity;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.Packet;
import net.minecraft.network.play.server.S35PacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.AxisAlignedBB;

import prinonor.common.core.ModCenter;

public class TileEntityRailwaySign extends TileEntity
{	
	/** The first dimension represents the sign slot, and the second the sign data (ID and metadata) */
	int[][] data = new int[][] {{-1, -1}, {-1, -1}};


	@Override
	public boolean canUpdate()
	{
		return false;
	}
	
	/**
	 * The slot must be 0 or 1, or the array access throws. markForUpdate also needs the tile to be
	 * in a world.
	 */
	public void clearSignIn(int slot)
	{
		data[slot][0] = -1;
		data[slot][1] = -1;
		this.markForUpdate();
	}

	@Override
	public Packet func_145844_m() 
	{
		NBTTagCompound nbt = new NBTTagCompound();
		this.func_145841_b(nbt);
		return new S35PacketUpdateTileEntity(this.field_145851_c, this.field_145848_d, this.field_145849_e, 1, nbt);
	}

	@Override
	@SideOnly(Side.CLIENT)
	public double func_145833_n()
	{
		// With any detail level above 0, signs draw out to 128 blocks (16384 is 128 squared);
		// otherwise the default distance is used.
		return ModCenter.cfg.rendering.detailOther > 0 ? 16384 : super.func_145833_n();
	}
	
	@Override
	@SideOnly(Side.CLIENT)
	public AxisAlignedBB getRenderBoundingBox()
	{
		// The render box reaches 1.8 blocks up so the sign stays drawn when only its upper part is
		// on screen.
		return AxisAlignedBB.func_72330_a(field_145851_c, field_145848_d, field_145849_e, field_145851_c + 1, field_145848_d + 1.8, field_145849_e + 1);
	}
	
	public int getRotationMetadata(int slot)
	{
		return data[slot][1];
	}
	
	public int getSignID(int slot)
	{
		return data[slot][0];
	}

	public void markForUpdate()
	{
		this.func_70296_d();
		this.field_145850_b.func_147471_g(field_145851_c, field_145848_d, field_145849_e);
	}

	@Override
	public void onDataPacket(NetworkManager networkManager, S35PacketUpdateTileEntity packet) 
	{
		this.func_145839_a(packet.func_148857_g());
	}
	
	/**
	 * A key that is missing reads as 0, not -1, so data without these keys shows slot 0 holding
	 * sign 0.
	 */
	@Override
	public void func_145839_a(NBTTagCompound nbt) 
	{
		super.func_145839_a(nbt);
		
		for (int i = 0; i < 2; i++)
		{
			for (int j = 0; j < 2; j++)
			{
				data[i][j] = nbt.func_74762_e("data_" + i + "_" + j);
			}
		}
	}

	/**
	 * Only fills an empty slot and only takes meta 0 to 3; an occupied slot or a bad meta returns
	 * false with nothing changed.
	 */
	public boolean setSignIn(int slot, int sign, int meta)
	{
		if (data[slot][0] == -1 && meta >= 0 && meta <= 3)
		{
			data[slot][0] = sign;
			data[slot][1] = meta;
			this.markForUpdate();
			return true;
		}
		return false;
	}
	
	@Override
	public void func_145841_b(NBTTagCompound nbt)
	{
		super.func_145841_b(nbt);
		
		for (int i = 0; i < 2; i++)
		{
			for (int j = 0; j < 2; j++)
			{
				nbt.func_74768_a("data_" + i + "_" + j, data[i][j]);
			}
		}
	}
}
