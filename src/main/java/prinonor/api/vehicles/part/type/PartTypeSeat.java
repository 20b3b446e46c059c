package prinonor.api.vehicles.part.type;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;

import prinonor.api.vehicles.Train;
import prinonor.api.vehicles.part.VehParBase;
import prinonor.api.vehicles.part.property.PropFloat;
import prinonor.api.vehicles.part.type.seat.EntitySeat;
import prinonor.api.vehicles.part.type.seat.PropSeat;

/**
 * Seat that carries a passenger by spawning an EntitySeat for them to ride.
 */
public class PartTypeSeat extends APartType implements APartType.IPartType_Activatable, APartType.IPartType_PositionListener, APartType.IPartType_Tickable {

	public final PropFloat mountedYOffset;
	public final PropSeat seat;

	/**
	 * Create a new instance of this type.
	 * @param parent This type's parent.
	 */
	public PartTypeSeat(VehParBase parent) {

		this(parent, PartTypeSeat.class.getSimpleName());
	}

	/**
	 * Create a new instance of this type.
	 * @param parent This type's parent.
	 * @param name This type's name.
	 */
	protected PartTypeSeat(VehParBase parent, String name) {

		super(parent, name);

		/* Properties. */
		addProperty(mountedYOffset = (PropFloat)new PropFloat(parent, 0.7f, "mountedOffsetY").setConfigurable());
		addProperty(seat = new PropSeat(parent, "seatEntity"));
	}

	public void fall(float distance) {

		if(this.getSeat() != null) {
			this.getSeat().func_70069_a(distance);
		}
	}

	public double getMountedYOffset() {

		return mountedYOffset.get();
	}

	/**
	 * @return The entity that is currently seated here.
	 */
	public Entity getPassenger() {

		// The passenger is whoever rides the seat entity. With no seat entity there is no
		// passenger.
		return getSeat() != null ? getSeat().field_70153_n : null;
	}

	/**
	 * @return This type's seat.
	 */
	public EntitySeat getSeat() {

		return seat.get();
	}

	@Override
	public boolean onActivated(EntityPlayer player) {

		if (player == null || player.func_70093_af()) {
			return false;
		}

		/* Activate doors first if possible. */
		Train train = getTrain();
		// Activation only works on the server for a finished part whose train passes
		// field_70175_ag. The first door in the section takes the click, and the seat is then not
		// used.
		if (getParent().getIsFinished() && train != null && train.field_70175_ag && !train.field_70170_p.field_72995_K) {
			for (VehParBase part : getSection().parts) {
				PartTypeDoor partTypeDoor = part.getPartType(PartTypeDoor.class);
				if (partTypeDoor != null) {
					return partTypeDoor.onActivated(player);
				}
			}
			return setPassenger(player);
		}
		return false;
	}

	@Override
	public void onTick() {

		EntitySeat seat = getSeat();
		if (seat != null) {

			/* Handle killed passengers. */
			if (seat.field_70153_n != null && seat.field_70153_n.field_70128_L) {
				// The rider's mount link is cleared only if it points at this seat, so another
				// mount is left alone.
				if (seat == seat.field_70153_n.field_70154_o) {
					seat.field_70153_n.field_70154_o = null;
				}
				seat.field_70153_n = null;
				seat.func_70106_y(); // Remove the Entity.
				setSeat(null);

			}
			/* Dispose of seat Entities that have been removed. */
			else if (seat.field_70128_L) {
				if (seat.field_70153_n != null) {
					if (seat == seat.field_70153_n.field_70154_o) {
						seat.field_70153_n.field_70154_o = null;
					}
					seat.field_70153_n = null;
				}
				setSeat(null);
			}

			/* Update Entity fields. */
			seat.field_70169_q = seat.field_70165_t;
			seat.field_70167_r = seat.field_70163_u;
			seat.field_70166_s = seat.field_70161_v;
		}
	}

	/**
	 * Sets the passenger of this seat.
	 * @param entity The entity which will ride this seat. <BR>
	 *            <i>Pass <b>null</b> to remove the passenger.</i>
	 * @return <b>true</b> if the passenger has successfully been set.
	 */
	public boolean setPassenger(Entity entity) {

		if (!parent.getIsFinished() || parent.getTrain() == null) {
			return false;
		}

		/* Remove the passenger. */
		if (entity == null) {
			EntitySeat seat = getSeat();
			if (seat != null) {
				if (seat.field_70153_n != null) {
					seat.field_70153_n.field_70154_o = null;
					seat.field_70153_n = null;
				}
				// Only the server removes the entity; the client just drops its links.
				if (!seat.field_70170_p.field_72995_K) {
					seat.func_70106_y();
				}
				setSeat(null);
				return true;
			}
		}
		/* Add a passenger. */
		else if (getSeat() == null) {
			Train train = parent.getTrain();
			// On the client no entity is spawned, yet true is returned.
			if (!train.field_70170_p.field_72995_K) {
				EntitySeat seat = new EntitySeat(this);
				// If spawning or storing fails, the new entity is removed so that no unattached
				// seat is left in the world.
				if (!train.field_70170_p.func_72838_d(seat) || !setSeat(seat)) {
					seat.func_70106_y(); // Make sure the Entity is removed.
					return false;
				}
				entity.func_70078_a(seat);
			}
			return true;
		}
		// Reached when adding to an occupied seat or removing with no seat present.
		return false;
	}

	@Override
	public void setPosition(double x, double y, double z) {

		if(getSeat() != null) {
			getSeat().func_70107_b(x, y, z);
		}
	}

	/**
	 * Sets this type's {@link #seat}.
	 * @param seat The new seat to use.
	 * @return true if successful.
	 */
	public boolean setSeat(EntitySeat seat) {

		return this.seat.set(seat);
	}

}
