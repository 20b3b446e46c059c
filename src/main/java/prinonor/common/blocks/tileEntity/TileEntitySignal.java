/*
 * Attaches a pluggable signal object to a block, looked up by name in the signal registry. Each
 * tick is passed to the signal, and its state is stored in the same NBT compound as the tile, next
 * to a "name" key. The update packet carries that full compound, and clients read it through the
 * same load path. The render box is four blocks tall and drawn out to 128 blocks.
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

import prinonor.api.structures.signals.ASignalRegistry;
import prinonor.api.structures.signals.ISignal;

public class TileEntitySignal extends TileEntity
{
	private ISignal signal = null;
	/** The X-Coordinate of a magnet this signal magnet should be linked to. */
	public int targetMagnetX;
	/** The Y-Coordinate of a magnet this signal magnet should be linked to. */
	public int targetMagnetY;
	/** The Z-Coordinate of a magnet this signal magnet should be linked to. */
	public int targetMagnetZ;


	@Override
	public Packet func_145844_m()
	{
		NBTTagCompound descriptionPacket = new NBTTagCompound();
		func_145841_b(descriptionPacket);
		return new S35PacketUpdateTileEntity(field_145851_c, field_145848_d, field_145849_e, 1, descriptionPacket);
	}


	@Override
	public AxisAlignedBB getRenderBoundingBox()
	{
		return AxisAlignedBB.func_72330_a(field_145851_c, field_145848_d, field_145849_e, field_145851_c + 1, field_145848_d + 4, field_145849_e + 1);
	}
	
	
	@Override
	@SideOnly(Side.CLIENT)
	public double func_145833_n()
	{
		// 16384 is 128 squared, so signals are drawn up to 128 blocks away no matter the settings.
		return 16384;
	}


	public ISignal getSignal()
	{
		return signal;
	}


	@Override
	public void onDataPacket(NetworkManager networkManager, S35PacketUpdateTileEntity packet)
	{
		func_145839_a(packet.func_148857_g());
	}


	@Override
	public void func_145845_h()
	{
		super.func_145845_h();

		if (signal != null)
		{
			signal.onUpdate();
		}
	}


	/**
	 * A missing or unknown name leaves any current signal unchanged. A signal is only read from
	 * NBT after setSignal has bound it to this tile.
	 */
	@Override
	public void func_145839_a(NBTTagCompound nbt)
	{
		super.func_145839_a(nbt);

		if (nbt.func_74764_b("name"))
		{
			ISignal freshSignal = ASignalRegistry.getSignalFromName(nbt.func_74779_i("name"));
			if (freshSignal != null)
			{
				setSignal(freshSignal);
				signal.readFromNBT(nbt);
			}
		}
	}


	/**
	 * The argument must not be null, since the signal is told about its tile at once.
	 */
	public TileEntity setSignal(ISignal newSignal)
	{
		signal = newSignal;
		signal.onTileEntityChange(this);
		return this;
	}


	/**
	 * Drawn in both render passes, 0 and 1.
	 */
	@Override
	public boolean shouldRenderInPass(int pass)
	{
		return pass == 0 || pass == 1;
	}


	@Override
	public void func_145841_b(NBTTagCompound nbt)
	{
		super.func_145841_b(nbt);

		if (signal != null)
		{
			nbt.func_74778_a("name", signal.getName());
			signal.writeToNBT(nbt);
		}
	}
}
