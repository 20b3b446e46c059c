/*
 * Carries an engineer table action from client to server. A caller chains the add methods to set
 * the table coordinates, a preset with its operation, and a track. Each optional part goes on the
 * wire behind a presence flag. On the server the handler drops the message unless it names a
 * position that holds an engineer table within the sender's reach. It then applies the preset
 * operation, and after it the track print, so one packet may carry both.
 */
package prinonor.common.network.packet.gui;

import cpw.mods.fml.common.network.ByteBufUtils;
import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;

import prinonor.api.util.Vec3i;
import prinonor.common.blocks.tileEntity.TileEntityEngineerTable;
import prinonor.common.util.Helpers;

	/**
	 * Packet containing an engineer table action.
	 * 
	 */
	public class PacketGUIEngineerTable implements IMessage
	{
		/**
		 * Values matched by the handler's switch; a preset sent with any other operation byte
		 * leads to no table call.
		 */
		public static final byte OPERATION_REMOVE	= 0;
		public static final byte OPERATION_SAVE		= 1;
		public static final byte OPERATION_PRINT	= 3;
		
		/**
		 * A null field means its part is absent and is sent as a false flag; presetOperation only
		 * travels together with presetNBT.
		 */
		private Vec3i tableCoordinates	= null;
		private NBTTagCompound presetNBT= null;
		private byte presetOperation	= -1;
		private NBTTagCompound trackNBT	= null;
		
		
		
		public PacketGUIEngineerTable()
		{
			/* EMPTY */
		}
		
		
		/**
		 * Returns this so calls can be chained; a null nbt leaves the preset out of the packet
		 * whatever the operation.
		 */
		public PacketGUIEngineerTable addPreset(NBTTagCompound nbt, byte operation)
		{
			presetNBT = nbt;
			presetOperation = operation;
			return this;
		}
		
		public PacketGUIEngineerTable addTableCoordinates(int x, int y, int z)
		{
			tableCoordinates = new Vec3i(x, y, z);
			return this;
		}
		
		public PacketGUIEngineerTable addTrack(NBTTagCompound nbt)
		{
			trackNBT = nbt;
			return this;
		}
		
		@Override
		public void fromBytes(ByteBuf buffer)
		{
			/* Table coordinates. */
			if (buffer.readBoolean())
			{
				// The three ints are read in the x, y, z order toBytes writes them; fromBytes must
				// mirror toBytes block by block or every later field is misread.
				tableCoordinates = new Vec3i(buffer.readInt(), buffer.readInt(), buffer.readInt());
			}
			
			/* Preset. */
			if (buffer.readBoolean())
			{
				presetOperation = buffer.readByte();
				presetNBT = ByteBufUtils.readTag(buffer);
			}
			
			/* Track. */
			if (buffer.readBoolean())
			{
				trackNBT = ByteBufUtils.readTag(buffer);
			}
		}

		@Override
		public void toBytes(ByteBuf buffer)
		{
			/* Table coordinates. */
			if (tableCoordinates != null)
			{
				buffer.writeBoolean(true);
				buffer.writeInt(tableCoordinates.x);
				buffer.writeInt(tableCoordinates.y);
				buffer.writeInt(tableCoordinates.z);
			}
			else
			{
				buffer.writeBoolean(false);
			}
			
			/* Preset. */
			if (presetNBT != null)
			{
				buffer.writeBoolean(true);
				buffer.writeByte(presetOperation);
				ByteBufUtils.writeTag(buffer, presetNBT);
			}
			else
			{
				buffer.writeBoolean(false);
			}
			
			/* Track. */
			if (trackNBT != null)
			{
				buffer.writeBoolean(true);
				ByteBufUtils.writeTag(buffer, trackNBT);
			}
			else
			{
				buffer.writeBoolean(false);
			}
		}
		
		
		
 	  /**********************
		* Packet Handler
		**********************/
		public static class Handler implements IMessageHandler<PacketGUIEngineerTable, IMessage>
		{
			@Override
			public IMessage onMessage(PacketGUIEngineerTable message, MessageContext context)
			{
				// Without coordinates there is no table to act on, so the message is ignored.
				if (message.tableCoordinates == null)
				{
					return null;
				}
				
				/* Make sure the delivered location actually holds an engineer table. */
				TileEntity tileEntity = context.getServerHandler().field_147369_b.field_70170_p.func_147438_o(message.tableCoordinates.x, message.tableCoordinates.y, message.tableCoordinates.z);
				if (!(tileEntity instanceof TileEntityEngineerTable))
				{
					return null;
				}
				
				/* Make sure the player is within normal reach of the table. */
				if (!Helpers.isWithinReach(context.getServerHandler().field_147369_b, message.tableCoordinates.x, message.tableCoordinates.y, message.tableCoordinates.z))
				{
					return null;
				}
				
				TileEntityEngineerTable table = (TileEntityEngineerTable)tileEntity;
				/* Write Preset data. */
				if (message.presetNBT != null)
				{
					// An operation value not listed here skips all three table calls.
					switch (message.presetOperation)
					{
						case OPERATION_REMOVE: table.removePreset(message.presetNBT);
						break;
						
						case OPERATION_SAVE: table.savePreset(message.presetNBT);
						break;
						
						case OPERATION_PRINT: table.printPreset(message.presetNBT);
					}
				}
				
				/* Write Track data. */
				if (message.trackNBT != null)
				{
					// Runs after the preset step, so a packet carrying both handles the preset
					// first.
					table.printTrackBlueprint(message.trackNBT);
				}
				
				return null;
			}
		}
	}
