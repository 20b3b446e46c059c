/*
 * The server packs a train's entity ID with an NBT tag. The client handler finds that entity in
 * its own world and hands the tag to readSync. The message is ignored when the ID names no train
 * there, for example when the train has not reached the client yet.
 */
package prinonor.api.vehicles.packet;

import cpw.mods.fml.common.network.ByteBufUtils;
import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.nbt.NBTTagCompound;

import prinonor.api.vehicles.Train;

/**
 * A train from the server to the clients: in full, or its changed properties and speed (see
 * {@link Train#readSync(NBTTagCompound)}).
 */
public class TrainMessage_Sync implements IMessage {
	
	int entityID;
	NBTTagCompound nbt;
	
	/**
	 * No-argument form for the network code, which then fills the fields through fromBytes.
	 */
	public TrainMessage_Sync() {}
	
	public TrainMessage_Sync(int entityID, NBTTagCompound nbt) {
		this.entityID = entityID;
		this.nbt = nbt;
	}
	
	@Override
	public void fromBytes(ByteBuf buf) {
		entityID = buf.readInt();
		nbt = ByteBufUtils.readTag(buf);
	}
	
	@Override
	public void toBytes(ByteBuf buf) {
		buf.writeInt(entityID);
		ByteBufUtils.writeTag(buf, nbt);
	}
	
	public static class Handler implements IMessageHandler<TrainMessage_Sync, IMessage> {
		@Override
		public IMessage onMessage(TrainMessage_Sync message, MessageContext context) {
			// Reads the client's world, so this handler can only run on the client side.
			Entity entity = Minecraft.func_71410_x().field_71441_e.func_73045_a(message.entityID);
			if (entity instanceof Train) {
				((Train) entity).readSync(message.nbt);
			}
			return null;
		}
	}
	
}
