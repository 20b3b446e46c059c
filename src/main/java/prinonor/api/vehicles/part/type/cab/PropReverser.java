package prinonor.api.vehicles.part.type.cab;

import prinonor.api.vehicles.part.VehParBase;
import prinonor.api.vehicles.part.property.PropEnum;

/**
 * A cab's reverser: locked (the cab is not in use), backward, forward, or neutral after either
 * (so that the last direction is kept).
 */
public class PropReverser extends PropEnum<PropReverser.EReverser> {
	
	public PropReverser(VehParBase parent, String name) {
		super(parent, EReverser.LOCKED, name);
	}
	
	
	/**
	 * The neutral states keep the side they came from. MTMS treats NEUTRAL_BACKWARD as still
	 * running backwards.
	 */
	public enum EReverser {
		LOCKED,
		BACKWARD,
		NEUTRAL_BACKWARD,
		NEUTRAL_FORWARD,
		FORWARD;
		
		public boolean isForwardMovement() {
			// Only FORWARD counts as forward movement, not NEUTRAL_FORWARD.
			return this == FORWARD;
		}
		
		public boolean isNeutral() {
			return this == NEUTRAL_BACKWARD || this == NEUTRAL_FORWARD;
		}
	}
	
}
