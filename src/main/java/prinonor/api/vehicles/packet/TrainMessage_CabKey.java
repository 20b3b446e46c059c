/*
 * The client builds this from a cab and a key, naming the cab by the train's entity ID, the
 * vehicle's ID and the part's ID, and the key by its ordinal. toBytes and fromBytes must write and
 * read the fields in the same order and widths. The handler looks up the cab the sender sits in
 * and acts only when all three IDs match it and the ordinal names a key, so a message about any
 * other cab is dropped.
 */
package prinonor.api.vehicles.packet;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayer;

import prinonor.api.vehicles.part.type.PartTypeCab;
import prinonor.api.vehicles.util.VehicleHelper;

/**
 * A cab key pressed or released by the driver, from the client to the server. The server takes it
 * only from the player seated in that cab.
 */
public class TrainMessage_CabKey implements IMessage {
	
	/**
	 * The key's ordinal in ECabKey travels as one byte, and readByte sign-extends it, so an
	 * ordinal above 127 comes back negative and fails the handler's range check.
	 */
	int trainID, vehicleID, partID, key;
	boolean pressed;
	
	/**
	 * No-argument form for the network code, which then fills the fields through fromBytes.
	 */
	public TrainMessage_CabKey() {}
	
	public TrainMessage_CabKey(PartTypeCab cab, PartTypeCab.ECabKey key, boolean pressed) {
		this.trainID = cab.getTrain().func_145782_y();
		this.vehicleID = cab.getVehicle().getID();
		this.partID = cab.getParent().getID();
		this.key = key.ordinal();
		this.pressed = pressed;
	}
	
	@Override
	public void fromBytes(ByteBuf buf) {
		trainID = buf.readInt();
		vehicleID = buf.readInt();
		partID = buf.readInt();
		key = buf.readByte();
		pressed = buf.readBoolean();
	}
	
	@Override
	public void toBytes(ByteBuf buf) {
		buf.writeInt(trainID);
		buf.writeInt(vehicleID);
		buf.writeInt(partID);
		buf.writeByte(key);
		buf.writeBoolean(pressed);
	}
	
	public static class Handler implements IMessageHandler<TrainMessage_CabKey, IMessage> {
		@Override
		public IMessage onMessage(TrainMessage_CabKey message, MessageContext context) {
			EntityPlayer player = VehicleHelper.getPlayerFromContext(context);
			PartTypeCab cab = TrainMessage_Property.getDriversCab(player);
			// The range check keeps the values() lookup in bounds, and any ID mismatch leaves the
			// message without effect.
			if (cab != null && cab.getTrain().func_145782_y() == message.trainID && cab.getVehicle().getID() == message.vehicleID && cab.getParent().getID() == message.partID
					&& message.key >= 0 && message.key < PartTypeCab.ECabKey.values().length) {
				cab.onKeyChange(PartTypeCab.ECabKey.values()[message.key], message.pressed);
			}
			// No reply goes back to the client.
			return null;
		}
	}
	
}
