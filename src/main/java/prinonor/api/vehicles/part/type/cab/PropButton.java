package prinonor.api.vehicles.part.type.cab;

import net.minecraft.util.StatCollector;

import prinonor.api.vehicles.part.VehParBase;
import prinonor.api.vehicles.part.property.PropBoolean;

/**
 * A button of a cab, pressed (or switched on) or not. A button with a position on the desk can
 * be looked at, and then shows its tooltip.
 */
public class PropButton extends PropBoolean {
	
	/** The size of a button on the desk: the radius within which it is looked at. */
	public enum EButtonSize {
		/**
		 * Radii are in the same units as the position given to setPositionAndSize.
		 */
		SMALL(0.01F),
		MEDIUM(0.02F),
		LARGE(0.035F);
		
		public final float radius;
		
		EButtonSize(float radius) {
			this.radius = radius;
		}
	}
	
	private float[] position;
	/**
	 * Stays MEDIUM until setPositionAndSize is called.
	 */
	private EButtonSize size = EButtonSize.MEDIUM;
	
	
	public PropButton(VehParBase parent, String name) {
		super(parent, name);
	}
	
	public boolean isActive() {
		return get();
	}
	
	/** Places the button on the desk, in the part's frame (x forward, y up). */
	public void setPositionAndSize(float x, float y, float z, EButtonSize size) {
		// Each call makes a fresh array. getPosition returns this same array, so writing into it
		// moves the button.
		this.position = new float[] { x, y, z };
		this.size = size;
	}
	
	public boolean getHasPosition() {
		return position != null;
	}
	
	/** @return the position in the part's frame, or null if the button is not on the desk. */
	public float[] getPosition() {
		return position;
	}
	
	public EButtonSize getSize() {
		return size;
	}
	
	/** @return the translated name of the button, e.g. of "prinonor.cab.button_horn". */
	public String getTooltip() {
		// The key is "prinonor.cab." plus the property's name.
		return StatCollector.func_74838_a("prinonor.cab." + getName());
	}
	
}
