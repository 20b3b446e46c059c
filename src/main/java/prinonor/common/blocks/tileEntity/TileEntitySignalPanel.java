/*
 * Gives a block its own signal panel, created on the first tick if no data has arrived by then.
 * Ticks are passed to the panel. Saving and packets both use the PACKET save type and a boolean
 * flag that marks whether panel data is there. Loading reuses the existing panel instance and
 * binds it to this tile before reading.
 */
package prinonor.common.blocks.tileEntity;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.Packet;
import net.minecraft.network.play.server.S35PacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;

import prinonor.signals.panel.ESaveType;
import prinonor.signals.panel.SignalPanel;

public class TileEntitySignalPanel extends TileEntity
{
	private static final String KEY_HAS_PANEL_DATA = "savedSignalPanel";

	private SignalPanel panel = null;


	@Override
	public Packet func_145844_m()
	{
		NBTTagCompound nbt = new NBTTagCompound();
		func_145841_b(nbt);
		return new S35PacketUpdateTileEntity(field_145851_c, field_145848_d, field_145849_e, 1, nbt);
	}


	/** @return The {@link SignalPanel} assigned to this TileEntity. Can be null. */
	public SignalPanel getSignalPanel()
	{
		return panel;
	}


	@Override
	public void onDataPacket(NetworkManager manager, S35PacketUpdateTileEntity packet)
	{
		func_145839_a(packet.func_148857_g());
	}


	/**
	 * Without the flag, the boolean reads as false and the current panel is left unchanged.
	 */
	@Override
	public void func_145839_a(NBTTagCompound nbt)
	{
		super.func_145839_a(nbt);

		if (nbt.func_74767_n(KEY_HAS_PANEL_DATA))
		{
			if (panel == null)
			{
				panel = new SignalPanel();
			}
			panel.setTileEntity(this);
			panel.readFromNBT(nbt, ESaveType.PACKET);
		}
	}


	@Override
	public void func_145845_h()
	{
		super.func_145845_h();

		if (panel == null)
		{
			/* Create new panel. */
			panel = new SignalPanel();
			panel.setTileEntity(this);
		}
		panel.tick();
	}


	/**
	 * The flag is written only when a panel exists, so a tile saved before its first tick stores
	 * no panel data.
	 */
	@Override
	public void func_145841_b(NBTTagCompound nbt)
	{
		super.func_145841_b(nbt);

		if (panel != null)
		{
			nbt.func_74757_a(KEY_HAS_PANEL_DATA, true);
			panel.writeToNBT(nbt, ESaveType.PACKET);
		}
	}
}
