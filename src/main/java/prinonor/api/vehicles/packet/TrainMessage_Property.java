package prinonor.api.vehicles.packet;

import cpw.mods.fml.common.network.ByteBufUtils;
import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.Entity;
import net.minecraft.nbt.NBTTagCompound;

import prinonor.api.util.ETagCall;
import prinonor.api.vehicles.Train;
import prinonor.api.vehicles.part.VehParBase;
import prinonor.api.vehicles.part.property.IPartProperty;
import prinonor.api.vehicles.util.VehicleHelper;

/**
 * A property changed on a client, to the server: the server's part takes the value if the
 * property syncs to the server (see {@link prinonor.api.util.ESyncDir#toServer()}).
 */
public class TrainMessage_Property implements IMessage {
	
	int entityID;
	NBTTagCompound nbt;
	
	public TrainMessage_Property() {}
	
	/** The property's value, in the form of the server's changes (see {@link prinonor.api.vehicles.VehicleData#popChanges()}). */
	public TrainMessage_Property(IPartProperty<?> property) {
		VehParBase part = property.getParent();
		entityID = part.getTrain().func_145782_y();
		nbt = new NBTTagCompound();
		nbt.func_74768_a("vehicle", part.getVehicle().getID());
		nbt.func_74768_a("part", part.getID());
		nbt.func_74768_a("propID", property.getKey());
		property.writeToNBT(nbt, ETagCall.PACKET);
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
	
	public static class Handler implements IMessageHandler<TrainMessage_Property, IMessage> {
		@Override
		public IMessage onMessage(TrainMessage_Property message, MessageContext context) {
			Entity entity = VehicleHelper.getPlayerFromContext(context).field_70170_p.func_73045_a(message.entityID);
			if (entity instanceof Train) {
				VehParBase part = ((Train) entity).getPartFromID(message.nbt.func_74762_e("vehicle"), message.nbt.func_74762_e("part"));
				if (part != null) {
					for (IPartProperty<?> property : part.getProperties()) {
						if (property.getKey() == message.nbt.func_74762_e("propID") && property.getSyncDir().toServer()) {
							part.setProperty(property.getKey(), message.nbt);
						}
					}
				}
			}
			return null;
		}
	}
	
}
