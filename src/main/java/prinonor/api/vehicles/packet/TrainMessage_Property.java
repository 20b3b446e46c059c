package prinonor.api.vehicles.packet;

import cpw.mods.fml.common.network.ByteBufUtils;
import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraftforge.common.util.Constants.NBT;

import prinonor.api.util.ETagCall;

import prinonor.api.vehicles.Train;
import prinonor.api.vehicles.part.VehParBase;
import prinonor.api.vehicles.part.property.IPartProperty;
import prinonor.api.vehicles.part.type.PartTypeCab;
import prinonor.api.vehicles.part.type.PartTypeSeat;
import prinonor.api.vehicles.part.type.seat.EntitySeat;
import prinonor.api.vehicles.part.util.PartHelper;
import prinonor.api.vehicles.util.VehicleHelper;
import prinonor.common.util.Helpers;

/**
 * Properties changed on a client that sync to the server (levers moved by the driver, settings
 * made on the cab's screens, a wagon's load state set in its screen), from the client to the
 * server. The server takes them only for properties that sync to it, and only from a player seated
 * in a cab of that train or one within reach of the part.
 */
public class TrainMessage_Property implements IMessage {
	
	int trainID;
	NBTTagCompound nbt;
	
	public TrainMessage_Property() {}
	
	/** @param changes The changes as {@link prinonor.api.vehicles.VehicleData#popChanges(boolean)} gives them. */
	public TrainMessage_Property(int trainID, NBTTagList changes) {
		this.trainID = trainID;
		this.nbt = new NBTTagCompound();
		nbt.func_74782_a("changes", changes);
	}
	
	/** One property's value. */
	public TrainMessage_Property(IPartProperty<?> property) {
		VehParBase part = property.getParent();
		NBTTagCompound change = new NBTTagCompound();
		change.func_74768_a("vehicle", part.getVehicle().getID());
		change.func_74768_a("part", part.getID());
		change.func_74768_a("propID", property.getKey());
		property.writeToNBT(change, ETagCall.PACKET);
		NBTTagList changes = new NBTTagList();
		changes.func_74742_a(change);
		this.trainID = part.getTrain().func_145782_y();
		this.nbt = new NBTTagCompound();
		nbt.func_74782_a("changes", changes);
	}
	
	@Override
	public void fromBytes(ByteBuf buf) {
		trainID = buf.readInt();
		nbt = ByteBufUtils.readTag(buf);
	}
	
	@Override
	public void toBytes(ByteBuf buf) {
		buf.writeInt(trainID);
		ByteBufUtils.writeTag(buf, nbt);
	}
	
	/** @return the cab in which the player sits, or null. */
	public static PartTypeCab getDriversCab(EntityPlayer player) {
		if (player != null && player.field_70154_o instanceof EntitySeat) {
			PartTypeSeat seat = ((EntitySeat) player.field_70154_o).getPartType();
			if (seat instanceof PartTypeCab && seat.getTrain() != null && seat.getPassenger() == player) {
				return (PartTypeCab) seat;
			}
		}
		return null;
	}
	
	public static class Handler implements IMessageHandler<TrainMessage_Property, IMessage> {
		@Override
		public IMessage onMessage(TrainMessage_Property message, MessageContext context) {
			EntityPlayer player = VehicleHelper.getPlayerFromContext(context);
			Entity entity = player.field_70170_p.func_73045_a(message.trainID);
			if (!(entity instanceof Train)) {
				return null;
			}
			Train train = (Train) entity;
			PartTypeCab cab = getDriversCab(player);
			boolean driver = cab != null && cab.getTrain() == train;
			NBTTagList changes = message.nbt.func_150295_c("changes", NBT.TAG_COMPOUND);
			for (int i = 0; i < changes.func_74745_c(); ++i) {
				NBTTagCompound change = changes.func_150305_b(i);
				VehParBase part = train.getPartFromID(change.func_74762_e("vehicle"), change.func_74762_e("part"));
				IPartProperty<?> property = part != null ? part.getProperty(change.func_74762_e("propID")) : null;
				if (property != null && property.getSyncDir().toServer() && (driver || Helpers.isWithinReach(player, PartHelper.getPosition(part)))) {
					part.setProperty(property.getKey(), change);
				}
			}
			return null;
		}
	}
	
}
