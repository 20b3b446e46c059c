package prinonor.common.network.packet.gui;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

import net.minecraft.item.ItemStack;

import prinonor.common.items.ItemSignalTool;

/**
 * This serverbound packet carries updated NBT data associated with the Signal Tool.
 */
public class PacketGUISignalTool implements IMessage
{
	
	// Fields to read/write to NBT
	private Boolean doReset = null;
	private Integer newToolMode = null;
	private String newDestinationName = null;
	
	// Fields for the Magnet
	private Boolean newMagnetIsStation = null;
	private Integer newMagnetPlatformSide = null;
	private Boolean newMagnetIsTerminating = null;
	private Integer newMagnetSpeedLimit = null;
	
	
	/**
	 * Sets the new path destination name to store in the Signal Tool.
	 *
	 * @param newDestinationName
	 *            The name of the new path destination.
	 * @return This {@link PacketGUISignalTool} instance, for fluent function chaining.
	 */
	public PacketGUISignalTool addNewDestinationName(String newDestinationName)
	{
		this.newDestinationName = newDestinationName;
		return this;
	}
	
	
	/**
	 * Adds a command to update the Signal Tool's tool mode stored in NBT.
	 * 
	 * @param newToolMode
	 *            ID of the new tool mode to store in NBT.
	 * @return This {@link PacketGUISignalTool} instance, for fluent function chaining.
	 */
	public PacketGUISignalTool addNewToolMode(int newToolMode)
	{
		this.newToolMode = newToolMode;
		return this;
	}
	
	
	/**
	 * Adds a command to either reset the tool's saved state, or to leave the saved NBT data as it was.
	 *
	 * @param doReset {@code true} to reset the tool's state, {@code false} to ignore this command.
	 * @return {@code this} instance, for fluent function chaining.
	 */
	public PacketGUISignalTool addResetCommand(boolean doReset)
	{
		this.doReset = doReset;
		return this;
	}
	
	
	/**
	 * Sets whether the magnet is a station magnet.
	 * 
	 * @param isStation {@code true} if the magnet is a station magnet.
	 */
	public PacketGUISignalTool addNewMagnetIsStation(boolean isStation)
	{
		this.newMagnetIsStation = isStation;
		return this;
	}
	
	
	/**
	 * Sets the magnet's platform side.
	 * 
	 * @param platformSide The new platform side.
	 */
	public PacketGUISignalTool addNewMagnetPlatformSide(int platformSide)
	{
		this.newMagnetPlatformSide = platformSide;
		return this;
	}
	
	
	/**
	 * Sets whether the magnet is a terminating location.
	 * 
	 * @param isTerminating {@code true} if the magnet is a terminating location.
	 */
	public PacketGUISignalTool addNewMagnetIsTerminating(boolean isTerminating)
	{
		this.newMagnetIsTerminating = isTerminating;
		return this;
	}
	
	
	/**
	 * Sets the magnet's speed limit.
	 * 
	 * @param speed The new speed limit.
	 */
	public PacketGUISignalTool addNewMagnetSpeedLimit(int speed)
	{
		this.newMagnetSpeedLimit = speed;
		return this;
	}
	
	
	/**
	 * Wire format shared with toBytes: for each of the seven fields, in a fixed order, one
	 * presence boolean and then the value only when it is true. Both methods must keep the same
	 * order, or every later field is misread.
	 */
	@Override
	public void fromBytes(ByteBuf buffer)
	{
		this.doReset = null; // Start by clearing all fields
		this.newToolMode = null;
		this.newDestinationName = null;
		
		// Set doReset flag
		if (buffer.readBoolean())
		{
			this.doReset = buffer.readBoolean();
		}
		
		// Set newToolMode
		if (buffer.readBoolean())
		{
			this.newToolMode = buffer.readInt();
		}
		
		// Set newDestinationName
		if (buffer.readBoolean())
		{
			// The length counts chars, not bytes, and each char takes two bytes. For example
			// "Depot" is sent as 1 + 4 + 5×2 = 15 bytes.
			final int stringLength = buffer.readInt();
			StringBuilder newDestinationNameString = new StringBuilder();
			
			// A length of zero gives an empty name. An empty name is different from an absent one:
			// the handler still passes it to setPathDestination.
			for (int i = 0; i < stringLength; ++i)
			{
				newDestinationNameString.append(buffer.readChar());
			}
			
			this.newDestinationName = newDestinationNameString.toString();
		}
		
		// Set newMagnetIsStation
		if (buffer.readBoolean())
		{
			this.newMagnetIsStation = buffer.readBoolean();
		}
		
		// Set newMagnetPlatformSide
		if (buffer.readBoolean())
		{
			this.newMagnetPlatformSide = buffer.readInt();
		}
		
		// Set newMagnetIsTerminating
		if (buffer.readBoolean())
		{
			this.newMagnetIsTerminating = buffer.readBoolean();
		}
		
		// Set newMagnetSpeedLimit
		if (buffer.readBoolean())
		{
			this.newMagnetSpeedLimit = buffer.readInt();
		}
	}
	
	
	@Override
	public void toBytes(ByteBuf buffer)
	{
		// Write the doReset flag
		if (this.doReset != null)
		{
			// A present Boolean costs two booleans on the wire. An absent one costs only the false
			// marker.
			buffer.writeBoolean(true);
			buffer.writeBoolean(this.doReset);
		}
		else
		{
			buffer.writeBoolean(false);
		}
		
		// Write the newToolMode
		if (this.newToolMode != null)
		{
			buffer.writeBoolean(true);
			buffer.writeInt(this.newToolMode);
		}
		else
		{
			buffer.writeBoolean(false);
		}
		
		// Write the newDestinationName
		if (this.newDestinationName != null)
		{
			buffer.writeBoolean(true);
			buffer.writeInt(this.newDestinationName.length()); // Store the size of the name first
			
			// Now store each char
			for (char c : this.newDestinationName.toCharArray())
			{
				// Chars are written one UTF-16 unit at a time, so characters outside the basic
				// plane travel as two units and are rebuilt in fromBytes.
				buffer.writeChar(c);
			}
		}
		else
		{
			buffer.writeBoolean(false);
		}
		
		// Write newMagnetIsStation
		if (this.newMagnetIsStation != null)
		{
			buffer.writeBoolean(true);
			buffer.writeBoolean(this.newMagnetIsStation);
		}
		else
		{
			buffer.writeBoolean(false);
		}
		
		// Write newMagnetPlatformSide
		if (this.newMagnetPlatformSide != null)
		{
			buffer.writeBoolean(true);
			buffer.writeInt(this.newMagnetPlatformSide);
		}
		else
		{
			buffer.writeBoolean(false);
		}
		
		// Write newMagnetIsTerminating
		if (this.newMagnetIsTerminating != null)
		{
			buffer.writeBoolean(true);
			buffer.writeBoolean(this.newMagnetIsTerminating);
		}
		else
		{
			buffer.writeBoolean(false);
		}
		
		// Write the newMagnetSpeedLimit
		if (this.newMagnetSpeedLimit != null)
		{
			buffer.writeBoolean(true);
			buffer.writeInt(this.newMagnetSpeedLimit);
		}
		else
		{
			buffer.writeBoolean(false);
		}
	}
	
	
	
	
	public static class Handler implements IMessageHandler<PacketGUISignalTool, IMessage>
	{
		@Override
		public IMessage onMessage(PacketGUISignalTool message, MessageContext context)
		{
			// Without a sending player there is no held item to update, so the message is dropped.
			if (context.getServerHandler().field_147369_b == null)
			{
				return null;
			}
			
			ItemStack heldItem = context.getServerHandler().field_147369_b.func_70694_bm();
			// Changes only ever apply to the tool the sender is holding when the packet is
			// handled. If the held item is anything else, the whole message is ignored.
			if (heldItem == null || !(heldItem.func_77973_b() instanceof ItemSignalTool))
			{
				return null;
			}
			
			// Do reset
			if (message.doReset != null && message.doReset == true)
			{
				// The reset runs before the setters below. A packet that combines a reset with new
				// values therefore ends up holding the new values.
				ItemSignalTool.resetState(heldItem);
			}
			
			// Set newToolMode
			if (message.newToolMode != null)
			{
				ItemSignalTool.setToolMode(heldItem, message.newToolMode);
			}
			
			// Set newDestinationName
			if (message.newDestinationName != null)
			{
				ItemSignalTool.setPathDestination(heldItem, message.newDestinationName);
			}
			
			// Set newMagnetIsStation
			if (message.newMagnetIsStation != null)
			{
				ItemSignalTool.setMagnetStation(heldItem, message.newMagnetIsStation);
			}
			
			// Set newMagnetPlatformSide
			if (message.newMagnetPlatformSide != null)
			{
				ItemSignalTool.setMagnetPlatformSide(heldItem, message.newMagnetPlatformSide);
			}
			
			// Set newMagnetIsTerminating
			if (message.newMagnetIsTerminating != null)
			{
				ItemSignalTool.setMagnetTerminalLocation(heldItem, message.newMagnetIsTerminating);
			}
			
			// Set newMagnetSpeedLimit
			if (message.newMagnetSpeedLimit != null)
			{
				ItemSignalTool.setMagnetSpeedLimit(heldItem, message.newMagnetSpeedLimit);
			}
			
			// No reply is sent.
			return null;
		}
	}
}
