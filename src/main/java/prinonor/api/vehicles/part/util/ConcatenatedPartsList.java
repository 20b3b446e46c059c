package prinonor.api.vehicles.part.util;

import java.util.ArrayList;

import net.minecraft.util.Vec3;

import prinonor.api.vehicles.part.VehParBase;

/**
 * The parts of several vehicles, one vehicle's list after the other.
 */
public class ConcatenatedPartsList extends ArrayList<VehParBase> {
	
	private static final long serialVersionUID = 1L;
	
	
	/** @return the part whose centre is nearest to the point, or null if the list is empty. */
	public VehParBase getClosestPart(double x, double y, double z) {
		VehParBase closest = null;
		// Squared distances are compared, so no square root is needed.
		double best = Double.MAX_VALUE;
		for (VehParBase part : this) {
			Vec3 pos = PartHelper.getPosition(part);
			double dx = pos.field_72450_a - x, dy = pos.field_72448_b - y, dz = pos.field_72449_c - z;
			// Strict less-than: of equally near parts, the earlier in the list wins.
			if (dx * dx + dy * dy + dz * dz < best) {
				best = dx * dx + dy * dy + dz * dz;
				closest = part;
			}
		}
		return closest;
	}
	
}
