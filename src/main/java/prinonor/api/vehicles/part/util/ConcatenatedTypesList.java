package prinonor.api.vehicles.part.util;

import java.util.ArrayList;

import prinonor.api.vehicles.part.type.APartType;

/**
 * The part types of several vehicles, one vehicle's list after the other.
 */
public class ConcatenatedTypesList<T extends APartType> extends ArrayList<T> {
	
	/**
	 * Fixed, as the list adds no fields of its own.
	 */
	private static final long serialVersionUID = 1L;
	
}
