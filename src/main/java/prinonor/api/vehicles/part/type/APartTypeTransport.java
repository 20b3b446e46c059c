package prinonor.api.vehicles.part.type;

import prinonor.api.vehicles.part.VehParBase;

/**
 * Freight: its load adds to its part's mass.
 */
public abstract class APartTypeTransport extends APartType implements APartType.IPartType_MassListener {
	
	/**
	 * Subclasses supply getMass from IPartType_MassListener, adding the load to the mass so far.
	 */
	public APartTypeTransport(VehParBase parent, String name) {
		super(parent, name);
	}
	
	/** @return how full the freight part is, from 0 to 1. */
	public abstract float getFillPercentage();
	
}
