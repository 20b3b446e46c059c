package prinonor.api.vehicles;

import net.minecraft.util.Vec3;

import prinonor.api.vehicles.part.VehParBase;
import prinonor.api.vehicles.part.type.PartTypeBogie;
import prinonor.api.vehicles.part.util.OrderedPartsList;

/**
 * A stretch of a vehicle between two of its bogies (or at a last, single bogie): its parts turn
 * and move with the line from its back bogie to its front bogie. Sections of a vehicle are linked
 * from front to back.
 */
public class VehicleSection {
	
	/**
	 * The vehicle this section belongs to.
	 */
	public final VehicleData vehicle;
	public final OrderedPartsList parts;
	public final PartTypeBogie bogieF, bogieB;
	private VehicleSection backSection;
	/** Yaw 0 faces +x, 90 faces +z; positive pitch rises. */
	private float rotationYaw, rotationPitch, prevRotationYaw;
	
	
	public VehicleSection(VehicleData vehicle, OrderedPartsList parts, PartTypeBogie bogieF, PartTypeBogie bogieB) {
		this.vehicle = vehicle;
		this.parts = parts;
		this.bogieF = bogieF;
		this.bogieB = bogieB;
		for (VehParBase part : parts) {
			part.onAddedToSection(this);
		}
		// The bogies' own parts join the section after its other parts. A last section has no back
		// bogie, so only the front one is certain.
		bogieF.getParent().onAddedToSection(this);
		if (bogieB != null) {
			bogieB.getParent().onAddedToSection(this);
		}
	}
	
	public VehicleSection getBackSection() {
		return backSection;
	}
	
	public void setBackSection(VehicleSection section) {
		backSection = section;
	}
	
	/** @return the last section of the chain from this one. */
	public VehicleSection getFinalBack() {
		VehicleSection section = this;
		while (section.backSection != null) {
			section = section.backSection;
		}
		return section;
	}
	
	public float getRotationRoll() {
		return 0F;
	}
	
	public float getRotationYaw() {
		return rotationYaw;
	}
	
	public float getPrevRotationYaw() {
		return prevRotationYaw;
	}
	
	public float getRotationPitch() {
		return rotationPitch;
	}
	
	/** @return the unit vector towards the section's front: from its back bogie to its front bogie, else the front bogie's. */
	public Vec3 getDirection() {
		if (bogieB != null) {
			Vec3 dir = Vec3.func_72443_a(bogieF.getPosX() - bogieB.getPosX(), bogieF.getPosY() - bogieB.getPosY(), bogieF.getPosZ() - bogieB.getPosZ());
			// Bogies almost on one spot give no usable direction between them, so the front
			// bogie's own direction is used.
			if (dir.func_72433_c() > 1.0E-4D) {
				return dir.func_72432_b();
			}
		}
		return bogieF.getDirection();
	}
	
	/** Turns the section after its bogies and puts its parts and bogie parts in place. */
	public void updatePosition() {
		Vec3 dir = getDirection();
		Vec3 origin = Vec3.func_72443_a(bogieF.getPosX(), bogieF.getPosY(), bogieF.getPosZ());
		// Kept before the new yaw is worked out, so it holds the yaw of the previous update.
		prevRotationYaw = rotationYaw;
		// atan2(z, x) follows the yaw rule above: dir (0, 0, 1) gives 90. asin of y is valid
		// because dir is a unit vector; y 0.5 gives a pitch of 30.
		rotationYaw = (float) Math.toDegrees(Math.atan2(dir.field_72449_c, dir.field_72450_a));
		rotationPitch = (float) Math.toDegrees(Math.asin(dir.field_72448_b));
		for (VehParBase part : parts) {
			// Parts are placed relative to the front bogie. A part whose local x equals the front
			// bogie part's x lands on the bogie.
			place(part, origin, dir, bogieF.getParent().getOffset()[0]);
		}
		placeBogie(bogieF);
		if (bogieB != null) {
			placeBogie(bogieB);
		}
	}
	
	private static void placeBogie(PartTypeBogie bogie) {
		bogie.getParent().setPosition(bogie.getPosX(), bogie.getPosY() + bogie.getOffsetY(), bogie.getPosZ());
	}
	
	/**
	 * Puts the part's centre where its offset lies in a frame whose local x runs along the unit
	 * vector dir, whose local y is up and whose point at local x originX is the origin.
	 */
	public static void place(VehParBase part, Vec3 origin, Vec3 dir, float originX) {
		float[] offset = part.getOffset();
		double side = Math.sqrt(dir.field_72450_a * dir.field_72450_a + dir.field_72449_c * dir.field_72449_c);
		// The sideways axis is horizontal and square to dir: dir (1, 0, 0) gives (0, 0, 1), so
		// offset z goes to +z. For a straight up or down dir it falls back to +z.
		double sideX = side > 0 ? -dir.field_72449_c / side : 0, sideZ = side > 0 ? dir.field_72450_a / side : 1;
		// E.g. a part at local x 5 with originX 2 lies 3 along dir from the origin. Offset y is
		// added straight up and does not tilt with pitch.
		double along = offset[0] - originX;
		part.setPosition(origin.field_72450_a + dir.field_72450_a * along + sideX * offset[2],
				origin.field_72448_b + dir.field_72448_b * along + offset[1],
				origin.field_72449_c + dir.field_72449_c * along + sideZ * offset[2]);
	}
	
}
