package prinonor.common.blocks.tileEntity;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.Packet;
import net.minecraft.network.play.server.S35PacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;

/**
 * Pile of track parts. Holds the pile size: the pile has size + 1 parts, at most 8.
 */
public class TileEntityTrackDecoration extends TileEntity
{
	/** Largest pile size. */
	public static final int MAX_PILE_SIZE = 7;
	
	/**
	 * Kept in 0..MAX_PILE_SIZE by changePileSize; size 0 is a pile of one part and 7 is eight.
	 */
	private int pileSize;
	
	
	@Override
	public boolean canUpdate()
	{
		return false;
	}
	
	public int getPileSize()
	{
		return pileSize;
	}
	
	/**
	 * Grows (mode 0) or shrinks (mode 1) the pile by one part.
	 * 
	 * @return whether the size changed.
	 */
	public boolean changePileSize(int mode)
	{
		// Any mode other than 0 or 1, or a step past a bound, changes nothing. For example,
		// growing at 7 or shrinking at 0 returns false.
		if (mode == 0 && pileSize < MAX_PILE_SIZE)
		{
			++pileSize;
		}
		else if (mode == 1 && pileSize > 0)
		{
			--pileSize;
		}
		else
		{
			return false;
		}
		// Reached only after a change: the tile is marked for saving, then the new size is sent to
		// clients.
		func_70296_d();
		field_145850_b.func_147471_g(field_145851_c, field_145848_d, field_145849_e);
		return true;
	}
	
	@Override
	public Packet func_145844_m()
	{
		NBTTagCompound nbt = new NBTTagCompound();
		func_145841_b(nbt);
		return new S35PacketUpdateTileEntity(field_145851_c, field_145848_d, field_145849_e, 1, nbt);
	}
	
	@Override
	public void onDataPacket(NetworkManager manager, S35PacketUpdateTileEntity packet)
	{
		func_145839_a(packet.func_148857_g());
	}
	
	@Override
	public void func_145839_a(NBTTagCompound nbt)
	{
		super.func_145839_a(nbt);
		pileSize = nbt.func_74762_e("PileSize");
	}
	
	@Override
	public void func_145841_b(NBTTagCompound nbt)
	{
		super.func_145841_b(nbt);
		nbt.func_74768_a("PileSize", pileSize);
	}
}
