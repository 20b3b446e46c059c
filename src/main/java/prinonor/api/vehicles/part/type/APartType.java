package prinonor.api.vehicles.part.type;

import net.minecraft.entity.player.EntityPlayer;

import prinonor.api.vehicles.Train;
import prinonor.api.vehicles.VehicleData;
import prinonor.api.vehicles.VehicleSection;
import prinonor.api.vehicles.part.VehParBase;
import prinonor.api.vehicles.part.property.IPartProperty;

/**
 * A function of a part (bogie, seat, engine, ...). A type adds itself to its part when created,
 * and its properties are the part's properties. Every concrete type has a constructor taking
 * only the part, with which part copies re-create it.
 */
public abstract class APartType {
	
	/**
	 * Fixed for the type's life; a type never moves to another part.
	 */
	protected final VehParBase parent;
	private final String name;
	
	
	/**
	 * The type registers with its part here, before a subclass constructor body runs. Subclass
	 * fields are therefore still unset at that moment.
	 */
	public APartType(VehParBase parent, String name) {
		this.parent = parent;
		this.name = name;
		parent.addPartType(this);
	}
	
	/** Adds a property to the parent part. */
	protected void addProperty(IPartProperty<?> property) {
		parent.addProperty(property);
	}
	
	public String getName() {
		return name;
	}
	
	public VehParBase getParent() {
		return parent;
	}
	
	public VehicleSection getSection() {
		return parent.getSection();
	}
	
	/**
	 * May be null; callers in these types check for it before use.
	 */
	public Train getTrain() {
		return parent.getTrain();
	}
	
	public VehicleData getVehicle() {
		return parent.getVehicle();
	}
	
	
	/** A type that a right-click on its finished part may activate. */
	public interface IPartType_Activatable {
		/** @return whether the click was used. */
		boolean onActivated(EntityPlayer player);
	}
	
	/** A type that changes its part's mass. */
	public interface IPartType_MassListener {
		/** @return the part's mass with this type's share, from the mass so far. */
		float getMass(float mass);
	}
	
	/** A type told where its part's centre is whenever the part moves. */
	public interface IPartType_PositionListener {
		void setPosition(double x, double y, double z);
	}
	
	/** A type updated on each train tick, on both sides. */
	public interface IPartType_Tickable {
		void onTick();
	}
	
}
