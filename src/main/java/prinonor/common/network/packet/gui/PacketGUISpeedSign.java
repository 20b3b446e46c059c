package prinonor.common.network.packet.gui;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.tileentity.TileEntity;

import prinonor.api.structures.signals.ISpeedSign;
import prinonor.common.blocks.tileEntity.TileEntitySpeedSign;
import prinonor.common.util.Helpers;
import prinonor.signals.common.ASpeedSign;

/**
 * This serverbound packet carries updated values associated with an instance of {@link ISpeedSign}.
 */
public class PacketGUISpeedSign implements IMessage
{
	private int teX, teY, teZ;
	private Integer newSpeedLimit = null;
	private Integer newOffset = null;
	
	
	/**
	 * The message framework needs a public no-argument constructor, which it calls before
	 * fromBytes fills the fields.
	 */
	public PacketGUISpeedSign() {}
	
	
	/**
	 * Creates a new {@link PacketGUISpeedSign} for the {@link TileEntitySpeedSign} instance at the given coordinates.
	 * 
	 * @param x The x position in world.
	 * @param y The y position in world.
	 * @param z The z position in world.
	 */
	public PacketGUISpeedSign(int x, int y, int z)
	{
		this.teX = x;
		this.teY = y;
		this.teZ = z;
	}
	
	
	/**
	 * Sets the sign's new offset. Ignored if the sign does not support sign offsets.
	 * 
	 * @param offset The offset the sign should have.
	 * @return This {@link PacketGUISpeedSign} instance, for fluent function chaining.
	 */
	public PacketGUISpeedSign addNewOffset(int offset)
	{
		this.newOffset = offset;
		return this;
	}
	
	
	/**
	 * Sets the updated speed limit to transmit.
	 * 
	 * @param limit The new speed limit.
	 */
	public PacketGUISpeedSign addNewSpeedLimit(int limit)
	{
		this.newSpeedLimit = limit;
		return this;
	}
	
	
	@Override
	public void fromBytes(ByteBuf buffer)
	{
		// The coordinates are always written and read first, without a presence flag.
		this.teX = buffer.readInt();
		this.teY = buffer.readInt();
		this.teZ = buffer.readInt();
		
		// The speed limit is read before the offset, which must match the write order in toBytes.
		if (buffer.readBoolean())
		{
			this.newSpeedLimit = buffer.readInt();
		}
		else
		{
			this.newSpeedLimit = null;
		}
		
		if (buffer.readBoolean())
		{
			this.newOffset = buffer.readInt();
		}
		else
		{
			this.newOffset = null;
		}
	}
	
	
	@Override
	public void toBytes(ByteBuf buffer)
	{
		// Write the tile entity coordinates
		buffer.writeInt(this.teX);
		buffer.writeInt(this.teY);
		buffer.writeInt(this.teZ);
		
		// Write the new speed limit
		if (this.newSpeedLimit != null)
		{
			buffer.writeBoolean(true);
			buffer.writeInt(this.newSpeedLimit);
		}
		else
		{
			buffer.writeBoolean(false);
		}
		
		// Write the new offset
		if (this.newOffset != null)
		{
			buffer.writeBoolean(true);
			buffer.writeInt(newOffset);
		}
		else
		{
			buffer.writeBoolean(false);
		}
	}
	
	
	
	
	public static class Handler implements IMessageHandler<PacketGUISpeedSign, IMessage>
	{
		@Override
		public IMessage onMessage(PacketGUISpeedSign message, MessageContext context)
		{
			EntityPlayerMP player = context.getServerHandler().field_147369_b;
			
			// Only accept changes to signs within the vanilla usable range of the player
			if (!Helpers.isWithinReach(player, message.teX, message.teY, message.teZ))
			{
				return null;
			}
			
			// The tile entity is looked up only after the reach check has passed.
			TileEntity tileEntity = player.field_70170_p.func_147438_o(message.teX, message.teY, message.teZ);
			
			// Coordinates that hold anything other than a speed sign are ignored without a reply.
			if (tileEntity instanceof TileEntitySpeedSign)
			{
				ISpeedSign sign = ((TileEntitySpeedSign) tileEntity).getSpeedSign();
				
				// Changes to the speed limit
				if (message.newSpeedLimit != null)
				{
					sign.setSpeedLimit(message.newSpeedLimit);
				}
				
				// Changes to the offset
				if (message.newOffset != null && sign instanceof ASpeedSign)
				{
					((ASpeedSign) sign).setOffset(message.newOffset);
				}
			}
			
			return null;
		}
	}
}
