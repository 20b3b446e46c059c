package prinonor.api.vehicles.part.property;

import prinonor.api.vehicles.part.VehParBase;

/** An air pressure in kPa, from 0 to a maximum, e.g. of a brake pipe or a brake cylinder. */
public class PropPressure extends PropFloat.PropFloatBounded {
	
	/**
	 * The lower bound is fixed at 0 kPa; only the maximum varies.
	 */
	public PropPressure(VehParBase parent, float value, float max, String name) {
		super(parent, value, 0F, max, name);
	}
	
	public float getPressure() {
		return get();
	}
	
}
