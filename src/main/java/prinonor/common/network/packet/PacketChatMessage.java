package prinonor.common.network.packet;

import cpw.mods.fml.common.network.ByteBufUtils;
import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

import javax.annotation.Nullable;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.ChatComponentTranslation;
import net.minecraft.util.ChatStyle;
import net.minecraft.util.EnumChatFormatting;

import prinonor.api.vehicles.util.VehicleHelper;
import prinonor.common.core.ModCenter;

	/**
	 * Formatted Chat message.
	 * 
	 */
	public class PacketChatMessage implements IMessage
	{
		/**
		 * Null means no styling; the wire form carries a boolean flag, so a null format survives
		 * the round trip as null.
		 */
		@Nullable
		private EnumChatFormatting format;
		private String[] msg;
		
		
		/**
		 * The network layer needs a no-argument constructor to create the instance before
		 * fromBytes fills it.
		 */
		public PacketChatMessage()
		{
			/* Nothing. */
		}
		
		public PacketChatMessage(@Nullable EnumChatFormatting format, String... msg)
		{
			this.format = format;
			this.msg = msg;
		}
		
		/**
		 * The read order must match toBytes exactly: line count, each line, then the format flag
		 * and, if set, the format name.
		 */
		@Override
		public void fromBytes(ByteBuf buf)
		{
			/* Read text lines. */
			msg = new String[buf.readInt()];
			for (int i = 0; i < msg.length; ++i)
			{
				msg[i] = ByteBufUtils.readUTF8String(buf);
			}
			
			/* Read format (if available). */
			if (buf.readBoolean())
			{
				// The format travels as the name string from func_96297_d and is resolved back
				// from that string here.
				format = EnumChatFormatting.func_96300_b(ByteBufUtils.readUTF8String(buf));
			}
		}

		@Override
		public void toBytes(ByteBuf buf)
		{
			/* Write text lines. */
			buf.writeInt(msg.length);
			for (String s : msg)
			{
				ByteBufUtils.writeUTF8String(buf, s);
			}
			
			/* Write format (if available). */
			if (format != null)
			{
				buf.writeBoolean(true);
				ByteBufUtils.writeUTF8String(buf, format.func_96297_d());
			}
			else
			{
				buf.writeBoolean(false);
			}
		}
		
		
		
 	  /************
		* Utility
		************/
		/**
		 * Sends a yellow chat message to a player.
		 * 
		 * @param player
		 * @param msg : Strings to send.
		 */
		public static void sendMessageToPlayer(EntityPlayer player, String... msg)
		{
			// The cast fails for a player that is not an EntityPlayerMP, so call this only on the
			// server side.
			ModCenter.snw.sendTo(new PacketChatMessage(EnumChatFormatting.YELLOW, msg), (EntityPlayerMP)player);
		}
		
		
		
 	  /**********************
		* Packet Handler
		**********************/
		public static class Handler implements IMessageHandler<PacketChatMessage, IMessage>
		{
			/**
			 * Each line is used as a translation key suffix with "prinonor" prepended and no
			 * separator, e.g. ".foo" becomes "prinonor.foo". Each line is sent as its own chat
			 * message.
			 */
			@Override
			public IMessage onMessage(PacketChatMessage packet, MessageContext ctx)
			{
				/* Retrieve player from message context. */
				EntityPlayer player = VehicleHelper.getPlayerFromContext(ctx);

				/* Iterate through all lines. */
				for (int i = 0; i < packet.msg.length; ++i)
				{
					/* Prepare chat message with correct translation key. */
					ChatComponentTranslation text = new ChatComponentTranslation("prinonor" + packet.msg[i]);
					
					/* Assign format (if available). */
					if (packet.format != null)
					{
						text.func_150255_a(new ChatStyle().func_150238_a(packet.format));
					}

					/* Send message. */
					player.func_145747_a(text);
				}
				// No reply packet is sent.
				return null;
			}
		}
	}
