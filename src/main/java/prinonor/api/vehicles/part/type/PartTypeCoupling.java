package prinonor.api.vehicles.part.type;

import prinonor.api.vehicles.part.VehParBase;

/**
 * A plain coupling: couples to any coupling that may connect to it.
 */
public class PartTypeCoupling extends APartTypeCoupling {

	public PartTypeCoupling(VehParBase parent) {
		// Passes the simple class name to the base as this part type's name.
		super(parent, PartTypeCoupling.class.getSimpleName());
	}

}
