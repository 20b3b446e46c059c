package prinonor.api.vehicles.part.type.seat;

import cpw.mods.fml.common.registry.IEntityAdditionalSpawnData;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.Entity;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

import prinonor.api.vehicles.Train;
import prinonor.api.vehicles.part.VehParBase;
import prinonor.api.vehicles.part.type.PartTypeSeat;
import prinonor.api.vehicles.part.util.PartHelper;

/**
 * The entity that a passenger of a seat rides, at the seat part's centre. It is not saved, and on
 * the server it goes once its passenger leaves or its seat no longer holds it. It reaches the
 * clients with its seat's train, vehicle and part ids, so that the client's seat holds it too.
 */
public class EntitySeat extends Entity implements IEntityAdditionalSpawnData {
	
	/**
	 * Null until the seat part is known; on a client it stays null if the spawn data named no
	 * seat.
	 */
	private PartTypeSeat partType;
	
	
	public EntitySeat(World world) {
		super(world);
		func_70105_a(0.25F, 0.25F);
	}
	
	/**
	 * Placed at the centre of the seat's part when created; it is not moved here afterwards.
	 */
	public EntitySeat(PartTypeSeat partType) {
		this(partType.getTrain().field_70170_p);
		this.partType = partType;
		Vec3 pos = PartHelper.getPosition(partType.getParent());
		func_70107_b(pos.field_72450_a, pos.field_72448_b, pos.field_72449_c);
	}
	
	public PartTypeSeat getPartType() {
		return partType;
	}
	
	@Override
	public double func_70042_X() {
		// 0 while no seat part is known.
		return partType != null ? partType.getMountedYOffset() : 0.0D;
	}
	
	@Override
	public void func_70071_h_() {
		// Only the server removes seats; the client's copy goes when the server's does.
		if (field_70170_p.field_72995_K) {
			return;
		}
		Train train = partType != null ? partType.getTrain() : null;
		// A null part type gives a null train, so getSeat() is never called on null. The entity
		// goes if it has no rider, its train is gone or dead, or its seat now holds another
		// entity.
		if (field_70153_n == null || train == null || train.field_70128_L || partType.getSeat() != this) {
			func_70106_y();
		}
	}
	
	@Override
	public void writeSpawnData(ByteBuf buffer) {
		// Without a train only false is sent, and the client keeps no part type.
		boolean hasSeat = partType != null && partType.getTrain() != null;
		buffer.writeBoolean(hasSeat);
		if (hasSeat) {
			buffer.writeInt(partType.getTrain().func_145782_y());
			buffer.writeInt(partType.getVehicle().getID());
			buffer.writeInt(partType.getParent().getID());
		}
	}
	
	@Override
	public void readSpawnData(ByteBuf buffer) {
		if (!buffer.readBoolean()) {
			return;
		}
		// The three ids are read in the order writeSpawnData wrote them, before the train is
		// checked.
		Entity train = field_70170_p.func_73045_a(buffer.readInt());
		int vehicleID = buffer.readInt(), partID = buffer.readInt();
		if (train instanceof Train) {
			VehParBase part = ((Train) train).getPartFromID(vehicleID, partID);
			partType = part != null ? part.getPartType(PartTypeSeat.class) : null;
			if (partType != null) {
				// The client's seat must hold this entity too, as it does on the server.
				partType.setSeat(this);
			}
		}
	}
	
	@Override
	protected void func_70088_a() {
	}
	
	/**
	 * The entity keeps no saved state.
	 */
	@Override
	protected void func_70037_a(NBTTagCompound nbt) {
	}
	
	@Override
	protected void func_70014_b(NBTTagCompound nbt) {
	}
	
}
