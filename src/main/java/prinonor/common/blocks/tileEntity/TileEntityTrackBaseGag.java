package prinonor.common.blocks.tileEntity;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.Packet;
import net.minecraft.network.play.server.S35PacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

import prinonor.api.structures.tracks.ITrackBase;

/**
 * A further block of a track section; it points to the section's main block.
 */
public class TileEntityTrackBaseGag extends TileEntity
{
	/**
	 * Position of the section's main block; 0, 0, 0 until setSource runs or saved data is read.
	 */
	private int sourceX, sourceY, sourceZ;
	
	
	public void setSource(int x, int y, int z)
	{
		sourceX = x;
		sourceY = y;
		sourceZ = z;
		// Flags this block for a client update, so clients get the new source through
		// func_145844_m.
		field_145850_b.func_147471_g(field_145851_c, field_145848_d, field_145849_e);
	}
	
	/**
	 * @param world The world to look in; this tile's own world if none is given.
	 * @return the track of the main block, or null.
	 */
	public ITrackBase getSourceTile(World... world)
	{
		// A null array, an empty call or a null first world all fall back to this tile's own
		// world.
		World in = (world != null && world.length > 0 && world[0] != null) ? world[0] : field_145850_b;
		TileEntity source = in.func_147438_o(sourceX, sourceY, sourceZ);
		// Null when the main block is gone or its tile is not a track, so callers must check.
		return source instanceof ITrackBase ? (ITrackBase) source : null;
	}
	
	@Override
	public boolean canUpdate()
	{
		// Never ticks; the tile only stores a position.
		return false;
	}
	
	@Override
	public Packet func_145844_m()
	{
		NBTTagCompound nbt = new NBTTagCompound();
		func_145841_b(nbt);
		// The packet carries the full saved NBT, and onDataPacket reads it back through
		// func_145839_a.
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
		sourceX = nbt.func_74762_e("SourceX");
		sourceY = nbt.func_74762_e("SourceY");
		sourceZ = nbt.func_74762_e("SourceZ");
	}
	
	@Override
	public void func_145841_b(NBTTagCompound nbt)
	{
		super.func_145841_b(nbt);
		nbt.func_74768_a("SourceX", sourceX);
		nbt.func_74768_a("SourceY", sourceY);
		nbt.func_74768_a("SourceZ", sourceZ);
	}
}
