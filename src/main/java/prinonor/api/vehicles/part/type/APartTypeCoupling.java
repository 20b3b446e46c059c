package prinonor.api.vehicles.part.type;

import prinonor.api.vehicles.Train;
import prinonor.api.vehicles.VehicleData;
import prinonor.api.vehicles.handlers.CouplingHandler;
import prinonor.api.vehicles.part.VehParBase;
import prinonor.api.vehicles.part.property.PropFloat;

/**
 * A coupling at one end of its vehicle. Each server tick a free coupling tries to couple with a
 * coupling of another train that it meets, which merges the two trains. Two couplings parted by a
 * decouple do not couple with each other until they have once been out of coupling reach.
 */
public abstract class APartTypeCoupling extends APartType implements APartType.IPartType_Tickable {
	
	/** How far in m the coupling stretches beyond the least that every coupling may. */
	public final PropFloat expansion;
	/** The coupling this one was decoupled from, while it has not yet been out of coupling reach. */
	private APartTypeCoupling parted;
	
	
	public APartTypeCoupling(VehParBase parent, String name) {
		super(parent, name);
		// Configurable, so part files may set the extra reach.
		addProperty(expansion = (PropFloat) new PropFloat(parent, "expansion").setConfigurable());
	}
	
	public float getExpansion() {
		return expansion.get();
	}
	
	/** @return whether a vehicle of the train is coupled on this coupling's side. */
	public boolean getIsCoupled() {
		// Front: coupled when a vehicle stands before this one, index above 0. Back: coupled when
		// one follows. In a 3-vehicle train, the back coupling of index 2 is free. A negative
		// index counts as free.
		Train train = getTrain();
		VehicleData vehicle = getVehicle();
		if (train == null || vehicle == null) {
			return false;
		}
		int index = train.getVehicleIndex(vehicle);
		// A coupling that is neither the vehicle's front nor its back coupling always reports
		// false.
		if (this == vehicle.getCouplingFront()) {
			return index > 0;
		}
		return this == vehicle.getCouplingBack() && index >= 0 && index < train.getVehicleCount() - 1;
	}
	
	/** Marks this coupling and the other, just decoupled from it, as parted. */
	public void setParted(APartTypeCoupling other) {
		parted = other;
		other.parted = this;
	}
	
	/** @return whether this finished coupling may couple with the other, a free one of the same kind, not parted from it, close enough. */
	public boolean getMayConnect(APartTypeCoupling other) {
		// Needs the very same class, not just any coupling. Only this side's finished state is
		// tested. The distance test comes last.
		return other != null && other != this && getParent().getIsFinished() && other.getClass() == getClass() && other != parted && !other.getIsCoupled() && CouplingHandler.INSTANCE.getCloseEnoughToCouple(this, other);
	}
	
	@Override
	public void onTick() {
		Train train = getTrain();
		// Runs on the server only, for a finished coupling that is still free.
		if (train != null && !train.field_70170_p.field_72995_K && !train.field_70128_L && getParent().getIsFinished() && !getIsCoupled()) {
			// The mark is dropped only once the pair is out of reach, so a coupling still beside
			// its old partner does not couple straight back. Each side clears its own mark on its
			// own tick.
			if (parted != null && !CouplingHandler.INSTANCE.getCloseEnoughToCouple(this, parted)) {
				parted = null;
			}
			CouplingHandler.INSTANCE.tryCouple(this);
		}
	}
	
}
