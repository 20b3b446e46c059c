package prinonor.api.vehicles.part.type.cab;

import prinonor.api.vehicles.part.VehParBase;
import prinonor.api.vehicles.part.property.PropBoolean;

/**
 * A button of a cab, switched on or off.
 */
public class PropButton extends PropBoolean {
	
	public PropButton(VehParBase parent, String name) {
		super(parent, name);
	}
	
	public boolean isActive() {
		return get();
	}
	
}
