/*
 * Carries edits to a signal from its GUI to the server. A packet is built with the signal's
 * coordinates and any mix of optional changes set through chained add methods. Each change is
 * written after the coordinates behind a boolean presence flag, and fromBytes reads the blocks
 * back in the same order, so the two methods must change together. The handler ignores senders out
 * of reach and positions without a signal tile. It handles a "reset" key on its own, and otherwise
 * applies each change in a fixed order, checking path indexes against the current path list.
 */
package prinonor.common.network.packet.gui;

import cpw.mods.fml.common.network.ByteBufUtils;
import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

import java.util.List;

import net.minecraft.tileentity.TileEntity;

import prinonor.api.structures.signals.ISignal;
import prinonor.api.structures.signals.SignalPath;
import prinonor.api.structures.signals.SignalProperty;
import prinonor.common.blocks.tileEntity.TileEntitySignal;
import prinonor.common.util.Helpers;

	public class PacketGUISignal implements IMessage
	{
		/* Signal information. */
		private int teX, teY, teZ;
		
		/* GUI */
		private String newKey = null;
		/**
		 * Each field stays null when its change is not requested; the index fields point into the
		 * signal's path list and pair with the value beside them.
		 */
		private Integer newValue = null;
		private Integer newDefaultChoice = null;
		private Integer newPathSpeedIndex = null;
		private Integer newPathSpeed = null;
		private Integer newPathIndicationIndex = null;
		private String newPathIndication = null;
		private Integer newPathShuntingIndex = null;
		private Boolean newPathShunting = null;
		private Integer newPathDuplicationIndex = null;
		private Integer newPathDeletionIndex = null;
		private Integer newPathDestinationIndex = null;
		private String newPathDestination = null;
		private String newSignalName = null;
		
		
		
		public PacketGUISignal()
		{
			/* EMPTY */
		}
		
		public PacketGUISignal(int teX, int teY, int teZ)
		{
			this.teX = teX;
			this.teY = teY;
			this.teZ = teZ;
		}
		
		
		/**
		 * Both name and value must be non-null or the property is left unset; the handler treats a
		 * name of "reset" as a request to clear interlocked tracks, whatever the value.
		 */
		public PacketGUISignal addNewProperty(String name, Integer value)
		{
			if (name != null && value != null)
			{
				newKey = name;
				newValue = value;
			}
			return this;
		}
		
		public PacketGUISignal addNewDefaultChoice(Integer newDefaultChoice)
		{
			this.newDefaultChoice = newDefaultChoice;
			return this;
		}
		
		public PacketGUISignal addNewPathSpeed(Integer index, Integer value)
		{
			newPathSpeedIndex = index;
			newPathSpeed = value;
			return this;
		}
		
		public PacketGUISignal addNewPathIndication(Integer index, String value)
		{
			newPathIndicationIndex = index;
			newPathIndication = value;
			return this;
		}
		
		public PacketGUISignal addNewPathShunting(Integer index, Boolean value)
		{
			newPathShuntingIndex = index;
			newPathShunting = value;
			return this;
		}
		
		public PacketGUISignal addPathDuplication(Integer index)
		{
			newPathDuplicationIndex = index;
			return this;
		}
		
		public PacketGUISignal addPathDeletion(Integer index)
		{
			newPathDeletionIndex = index;
			return this;
		}
		
		public PacketGUISignal addNewPathDestination(Integer index, String value)
		{
			newPathDestinationIndex = index;
			newPathDestination = value;
			return this;
		}
		
		public PacketGUISignal addNewSignalName(String name)
		{
			newSignalName = name;
			return this;
		}
		
		@Override
		public void fromBytes(ByteBuf buffer)
		{
			/* Reset values. */
			newKey = null;
			newValue = null;
			newDefaultChoice = null;
			
			teX = buffer.readInt();
			teY = buffer.readInt();
			teZ = buffer.readInt();
			
			if (buffer.readBoolean())
			{
				newKey = ByteBufUtils.readUTF8String(buffer);
				newValue = buffer.readInt();
			}
			
			if (buffer.readBoolean())
			{
				newDefaultChoice = buffer.readInt();
			}
			
			if (buffer.readBoolean())
			{
				newPathSpeedIndex = buffer.readInt();
				newPathSpeed = buffer.readInt();
			}
			
			if (buffer.readBoolean())
			{
				newPathIndicationIndex = buffer.readInt();
				
				// Text is read as an int count of chars followed by that many two-byte chars,
				// matching toBytes; this repeats readStringFromBuffer inline.
				int stringLength = buffer.readInt();
				StringBuilder stringBuffer = new StringBuilder();
				for (int i = 0; i < stringLength; i++)
				{
					stringBuffer.append(buffer.readChar());
				}

				newPathIndication = stringBuffer.toString();
			}
			
			if (buffer.readBoolean())
			{
				newPathShuntingIndex = buffer.readInt();
				newPathShunting = buffer.readBoolean();
			}
			
			if (buffer.readBoolean())
			{
				newPathDuplicationIndex = buffer.readInt();
			}
			
			if (buffer.readBoolean())
			{
				newPathDeletionIndex = buffer.readInt();
			}
			
			if (buffer.readBoolean())
			{
				newPathDestinationIndex = buffer.readInt();

				int stringLength = buffer.readInt();
				StringBuilder stringBuffer = new StringBuilder();
				for (int i = 0; i < stringLength; i++)
				{
					stringBuffer.append(buffer.readChar());
				}
				
				newPathDestination = stringBuffer.toString();
			}
			
			if (buffer.readBoolean())
			{
				newSignalName = readStringFromBuffer(buffer);
			}
		}

		@Override
		public void toBytes(ByteBuf buffer)
		{
			buffer.writeInt(teX);
			buffer.writeInt(teY);
			buffer.writeInt(teZ);
			
			// A property needs both key and value; a partial pair is sent as absent.
			if (newKey != null && newValue != null)
			{
				buffer.writeBoolean(true);
				ByteBufUtils.writeUTF8String(buffer, newKey);
				buffer.writeInt(newValue);
			}
			else
			{
				buffer.writeBoolean(false);
			}
			
			if (newDefaultChoice != null)
			{
				buffer.writeBoolean(true);
				buffer.writeInt(newDefaultChoice);
			}
			else
			{
				buffer.writeBoolean(false);
			}
			
			if (newPathSpeed != null && newPathSpeedIndex != null)
			{
				buffer.writeBoolean(true);
				buffer.writeInt(newPathSpeedIndex);
				buffer.writeInt(newPathSpeed);
			}
			else
			{
				buffer.writeBoolean(false);
			}
			
			if (newPathIndication != null && newPathIndicationIndex != null)
			{
				buffer.writeBoolean(true);
				buffer.writeInt(newPathIndicationIndex);
				// The length is a count of UTF-16 chars, not bytes: "ab" costs 4 bytes for the
				// count plus 2 per char, 8 in all.
				buffer.writeInt(newPathIndication.length());
				for (char currentChar : newPathIndication.toCharArray())
				{
					buffer.writeChar(currentChar);
				}
			}
			else
			{
				buffer.writeBoolean(false);
			}
			
			if (newPathShunting != null && newPathShuntingIndex != null)
			{
				buffer.writeBoolean(true);
				buffer.writeInt(newPathShuntingIndex);
				buffer.writeBoolean(newPathShunting);
			}
			else
			{
				buffer.writeBoolean(false);
			}
			
			if (newPathDuplicationIndex != null)
			{
				buffer.writeBoolean(true);
				buffer.writeInt(newPathDuplicationIndex);
			}
			else
			{
				buffer.writeBoolean(false);
			}
			
			if (newPathDeletionIndex != null)
			{
				buffer.writeBoolean(true);
				buffer.writeInt(newPathDeletionIndex);
			}
			else
			{
				buffer.writeBoolean(false);
			}
			
			if (newPathDestinationIndex != null && newPathDestination != null)
			{
				buffer.writeBoolean(true);
				buffer.writeInt(newPathDestinationIndex);
				buffer.writeInt(newPathDestination.length());
				for (char currentChar : newPathDestination.toCharArray())
				{
					buffer.writeChar(currentChar);
				}
			}
			else
			{
				buffer.writeBoolean(false);
			}
			
			if (newSignalName != null)
			{
				buffer.writeBoolean(true);
				writeStringToBuffer(buffer, newSignalName);
			}
			else
			{
				buffer.writeBoolean(false);
			}
		}
		
		/** returns the string in the buffer (an int length and then the characters)
		 *
		 */
		private static String readStringFromBuffer(ByteBuf buffer)
		{
			int stringLength = buffer.readInt();
			StringBuilder stringBuffer = new StringBuilder();
			for (int i = 0; i < stringLength; i++)
			{
				stringBuffer.append(buffer.readChar());
			}
			return stringBuffer.toString();
		}
		
		/**
		 * True only for a non-null index inside the list: with three paths, 0 to 2 pass, while 3,
		 * -1 or null fail, so callers can pass an unset field directly.
		 */
		private static boolean isValidIndex(List<?> list, Integer index)
		{
			return index != null && index >= 0 && index < list.size();
		}
		
		/**
		 * Writes the layout readStringFromBuffer expects: an int char count, then each char as two
		 * bytes; text must not be null, so callers check first.
		 */
		private static void writeStringToBuffer(ByteBuf buffer, String text)
		{
			buffer.writeInt(text.length());
			for (char currentChar : text.toCharArray())
			{
				buffer.writeChar(currentChar);
			}
		}
		
		
		
 	  /**********************
		* Packet Handler
		**********************/
		public static class Handler implements IMessageHandler<PacketGUISignal, IMessage>
		{
			@Override
			public IMessage onMessage(PacketGUISignal message, MessageContext context)
			{
				// Reach is checked before the tile lookup, so senders out of range never touch the
				// world.
				if (!Helpers.isWithinReach(context.getServerHandler().field_147369_b, message.teX, message.teY, message.teZ))
				{
					return null;
				}
				TileEntity tileEntity = context.getServerHandler().field_147369_b.field_70170_p.func_147438_o(message.teX, message.teY, message.teZ);
				if (tileEntity instanceof TileEntitySignal)
				{
					ISignal signal = ((TileEntitySignal) tileEntity).getSignal();

					/* Process the packet data. */
					/* Clear the interlocked tracks and mark the signal for update so all clients are notified */
					if (message.newKey != null && message.newKey.equals("reset"))
					{
						signal.getInterlockedTracks().clear();

						signal.markForUpdate();
						return null;
					}

					if (message.newKey != null && message.newValue != null)
					{
						// An unknown property name gives null and changes nothing; only this
						// branch and reset mark the signal for update.
						SignalProperty property = (SignalProperty) signal.getAdditionalProperties().get(message.newKey);
						if (property != null)
						{
							property.set(message.newValue);

							signal.markForUpdate();
						}
					}

					if (message.newDefaultChoice != null)
					{
						for (int i = 0; i < signal.getPaths().size(); i++)
						{
							SignalPath path = signal.getPaths().get(i);

							// At most one path ends up as default: with choice 1 and three paths
							// the flags become false, true, false; an out-of-range choice clears
							// all of them.
							path.defaultChoice = i == message.newDefaultChoice;
						}
					}

					if (message.newPathSpeed != null && isValidIndex(signal.getPaths(), message.newPathSpeedIndex))
					{
						signal.getPaths().get(message.newPathSpeedIndex).speed = message.newPathSpeed;
					}

					if (message.newPathIndication != null && isValidIndex(signal.getPaths(), message.newPathIndicationIndex))
					{
						signal.getPaths().get(message.newPathIndicationIndex).indication = message.newPathIndication;
					}

					if (isValidIndex(signal.getPaths(), message.newPathShuntingIndex) && message.newPathShunting != null)
					{
						signal.getPaths().get(message.newPathShuntingIndex).shunting = message.newPathShunting;
					}

					if (isValidIndex(signal.getPaths(), message.newPathDuplicationIndex))
					{
						// The copy is built through SignalPath's copy constructor and inserted
						// right after its source, so index 1 of [A, B, C] gives [A, B, B', C].
						SignalPath cloned = new SignalPath(signal.getPaths().get(message.newPathDuplicationIndex));
						signal.getPaths().add(message.newPathDuplicationIndex + 1, cloned);
					}

					// Runs after duplication, so the deletion index refers to the list as already
					// grown; in the example above, index 2 removes the copy B'.
					if (isValidIndex(signal.getPaths(), message.newPathDeletionIndex))
					{
						// The int cast selects remove by position rather than remove(Object),
						// which would look for an Integer element.
						signal.getPaths().remove((int)message.newPathDeletionIndex);
					}

					// Destination is set last among path edits, after duplication and deletion may
					// have shifted the indexes.
					if (isValidIndex(signal.getPaths(), message.newPathDestinationIndex) && message.newPathDestination != null)
					{
						signal.getPaths().get(message.newPathDestinationIndex).destination = message.newPathDestination;
					}

					if (message.newSignalName != null)
					{
						// Applied without an index check, since it touches the signal itself
						// rather than a path.
						signal.setID(message.newSignalName);
					}
				}
				return null;
			}
		}
	}
