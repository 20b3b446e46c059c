/*
 * Attaches a speed sign object to a block, looked up by name in the speed sign registry. Each tick
 * is passed to it. The save method always writes a "speedSign" flag, and the sign's name and data
 * only when a sign is present. The update packet carries that compound, and clients read it
 * through the same load path.
 */
package prinonor.common.blocks.tileEntity;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.Packet;
import net.minecraft.network.play.server.S35PacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;

import prinonor.api.structures.signals.ASpeedSignRegistry;
import prinonor.api.structures.signals.ISpeedSign;

public class TileEntitySpeedSign extends TileEntity
{
	private ISpeedSign sign = null;


	@Override
	public Packet func_145844_m()
	{
		NBTTagCompound descriptionPacket = new NBTTagCompound();
		func_145841_b(descriptionPacket);
		return new S35PacketUpdateTileEntity(field_145851_c, field_145848_d, field_145849_e, 1, descriptionPacket);
	}


	public ISpeedSign getSpeedSign()
	{
		return sign;
	}


	@Override
	public void onDataPacket(NetworkManager manager, S35PacketUpdateTileEntity packet)
	{
		func_145839_a(packet.func_148857_g());
	}


	@Override
	public void func_145845_h()
	{
		super.func_145845_h();

		if (sign != null)
		{
			sign.onUpdate();
		}
	}


	/**
	 * The name is read only when the flag is true; an unknown name keeps the current sign, and a
	 * new sign is bound to this tile before it reads its data.
	 */
	@Override
	public void func_145839_a(NBTTagCompound nbt)
	{
		super.func_145839_a(nbt);

		if (nbt.func_74767_n("speedSign"))
		{
			ISpeedSign freshSpeedSign = ASpeedSignRegistry.getSpeedSignFromName(nbt.func_74779_i("name"));
			if (freshSpeedSign != null)
			{
				setSpeedSign(freshSpeedSign);
				sign.readFromNBT(nbt);
			}
		}
	}


	/**
	 * The argument must not be null, since the sign is told about its tile at once; the tile is
	 * returned so calls can be chained.
	 */
	public TileEntitySpeedSign setSpeedSign(ISpeedSign newSign)
	{
		sign = newSign;
		sign.onTileEntityChange(this);
		return this;
	}


	@Override
	public void func_145841_b(NBTTagCompound nbt)
	{
		super.func_145841_b(nbt);

		nbt.func_74757_a("speedSign", sign != null);
		if (sign != null)
		{
			nbt.func_74778_a("name", sign.getName());
			sign.writeToNBT(nbt);
		}
	}
}
