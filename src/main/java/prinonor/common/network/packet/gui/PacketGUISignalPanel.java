/*
 * Carries Signal Panel edits from client to server. A packet holds the panel's block coordinates
 * plus any of: a node placed or updated at a grid point, a signal command, and a grid point to
 * clear. The optional parts go on the wire behind boolean flags, in an order that fromBytes and
 * toBytes must share. The handler checks that the coordinates hold a signal panel tile within the
 * sender's reach and that the panel exists. It then applies the node, the command and the deletion
 * in that order.
 */
package prinonor.common.network.packet.gui;

import cpw.mods.fml.common.network.ByteBufUtils;
import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

import java.awt.Point;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;

import prinonor.common.blocks.tileEntity.TileEntitySignalPanel;
import prinonor.common.util.Helpers;
import prinonor.signals.network.SignalCommand;
import prinonor.signals.network.SignalDatabase;
import prinonor.signals.panel.ANode;
import prinonor.signals.panel.ESaveType;
import prinonor.signals.panel.SignalPanel;

	/**
	 * {@link IMessage} Helper class containing all needed information to update and modify a Signal Panel.
	 * 
	 */
	public class PacketGUISignalPanel implements IMessage
	{
		private int x;
		private int y;
		private int z;
		
		/**
		 * The position pairs with newNodeNBT; both must be set for the node to be sent.
		 */
		private Point newNodePosition = null;
		private NBTTagCompound newNodeNBT = null;
		
		private Point deleteNodePosition= null;
		
		/**
		 * The command is kept alongside its NBT form; only the NBT travels, and the receiver
		 * rebuilds the command from it.
		 */
		private SignalCommand newSignalControlEntry = null;
		private NBTTagCompound newSignalControlEntryNBT = null;
		
		
		
		public PacketGUISignalPanel()
		{
			/* EMPTY */
		}
		
		public PacketGUISignalPanel(int x, int y, int z)
		{
			this.x = x;
			this.y = y;
			this.z = z;
		}
		
		
		/**
		 * A null entry is ignored; otherwise the command is written to NBT at once, so later
		 * changes to the passed object are not sent.
		 */
		public PacketGUISignalPanel addSignalControlEntry(SignalCommand signalControlEntry)
		{
			if (signalControlEntry == null)
			{
				return this;
			}
			
			newSignalControlEntry = signalControlEntry;
			
			newSignalControlEntryNBT = new NBTTagCompound();
			signalControlEntry.writeToNBT(newSignalControlEntryNBT, 0);
			
			return this;
		}
		
		/**
		 * A null node is ignored; with a null position the NBT is kept but the node is written as
		 * absent.
		 */
		public PacketGUISignalPanel addUpdatedNode(ANode node, Point newNodePosition)
		{
			if (node == null)
			{
				return this;
			}
			
			this.newNodePosition = newNodePosition;
			
			newNodeNBT = new NBTTagCompound();
			node.writeToNBT(newNodeNBT, 0);
			
			return this;
		}
		
		public PacketGUISignalPanel deleteNode(Point deleteNodePosition)
		{
			this.deleteNodePosition = deleteNodePosition;
			
			return this;
		}
		
		@Override
		public void fromBytes(ByteBuf buffer)
		{
			x = buffer.readInt();
			y = buffer.readInt();
			z = buffer.readInt();
			
			if (buffer.readBoolean())
			{
				newNodePosition = new Point(buffer.readInt(), buffer.readInt());
				newNodeNBT = ByteBufUtils.readTag(buffer);
			}
			
			if (buffer.readBoolean())
			{
				newSignalControlEntryNBT = ByteBufUtils.readTag(buffer);
				// Rebuilding here means the handler's check on the command and its NBT passes
				// whenever the flag was set.
				newSignalControlEntry = new SignalCommand();
				newSignalControlEntry.readFromNBT(newSignalControlEntryNBT, 0);
			}
			
			if (buffer.readBoolean())
			{
				deleteNodePosition = new Point(buffer.readInt(), buffer.readInt());
			}
		}
		
		@Override
		public void toBytes(ByteBuf buffer)
		{
			buffer.writeInt(x);
			buffer.writeInt(y);
			buffer.writeInt(z);
			
			if (newNodePosition != null && newNodeNBT != null)
			{
				buffer.writeBoolean(true);
				buffer.writeInt(newNodePosition.x);
				buffer.writeInt(newNodePosition.y);
				ByteBufUtils.writeTag(buffer, newNodeNBT);
			}
			else
			{
				buffer.writeBoolean(false);
			}
			
			if (newSignalControlEntry != null && newSignalControlEntryNBT != null)
			{
				buffer.writeBoolean(true);
				ByteBufUtils.writeTag(buffer, newSignalControlEntryNBT);
			}
			else
			{
				buffer.writeBoolean(false);
			}
			
			if (deleteNodePosition == null)
			{
				buffer.writeBoolean(false);
			}
			else
			{
				buffer.writeBoolean(true);
				buffer.writeInt(deleteNodePosition.x);
				buffer.writeInt(deleteNodePosition.y);
			}
		}
		
		
		
 	  /**********************
		* Packet Handler
		**********************/
		public static class Handler implements IMessageHandler<PacketGUISignalPanel, IMessage>
		{
			@Override
			public IMessage onMessage(PacketGUISignalPanel message, MessageContext context)
			{
				/* Find the Signal Panel entity */
				TileEntity tileEntity = context.getServerHandler().field_147369_b.field_70170_p.func_147438_o(message.x, message.y, message.z);
				
				// The tile type is checked before reach; either failure drops the message
				// silently.
				if (!(tileEntity instanceof TileEntitySignalPanel))
				{
					return null;
				}
				
				if (!Helpers.isWithinReach(context.getServerHandler().field_147369_b, message.x, message.y, message.z))
				{
					return null;
				}

				TileEntitySignalPanel signalPanelTileEntity = (TileEntitySignalPanel)tileEntity;
				SignalPanel signalPanel = signalPanelTileEntity.getSignalPanel();

				if (signalPanel == null)
				{
					return null;
				}
				
				// Called on the tile before any change, for every message that passes the checks,
				// even one carrying no edits.
				tileEntity.func_70296_d();
				
				if (message.newNodePosition != null && message.newNodeNBT != null)
				{
					ANode node = signalPanel.getNode(message.newNodePosition.x, message.newNodePosition.y);
					
					// An empty grid cell gets a new node built from the NBT with the PACKET save
					// type; an occupied cell keeps its node object and reloads its fields from the
					// NBT.
					if (node == null)
					{
						signalPanel.setNode(message.newNodePosition.x, message.newNodePosition.y, ANode.getNodeFromNBT(message.newNodeNBT, 0, ESaveType.PACKET));
					}
					else
					{
						node.readFromNBT(message.newNodeNBT, 0);
					}
				}
				
				if (message.newSignalControlEntry != null && message.newSignalControlEntryNBT != null)
				{
					// The command goes to the signal database of the sender's world, not to the
					// panel itself.
					SignalDatabase.getSignalDatabase(context.getServerHandler().field_147369_b.field_70170_p).submitSignalCommand(message.newSignalControlEntry);
				}
				
				// Deletion runs after the node update, so a packet that updates and deletes the
				// same cell leaves it empty.
				if (message.deleteNodePosition != null)
				{
					signalPanel.setNode(message.deleteNodePosition.x, message.deleteNodePosition.y, null);
				}
				
				return null;
			}
		}
	}
