package prinonor.api.vehicles.part.property;

import net.minecraft.nbt.NBTTagCompound;

import prinonor.api.vehicles.part.VehParBase;

/** A decimal property, 0 unless given; any number is taken as a float. */
public class PropFloat extends APartProperty<Float> {
	
	public PropFloat(VehParBase parent, String name) {
		this(parent, 0F, name);
	}
	
	public PropFloat(VehParBase parent, float value, String name) {
		super(parent, Float.class, name);
		property = value;
	}
	
	@Override
	public boolean set(Object value) {
		// Any Number becomes a float first, so an Integer 3 is taken as 3.0. Other types fail the
		// type check.
		return super.set(value instanceof Number ? (Object) ((Number) value).floatValue() : value);
	}
	
	@Override
	protected boolean readFromNBT(NBTTagCompound nbt, String key) {
		if (!nbt.func_74764_b(key)) {
			return false;
		}
		set(nbt.func_74760_g(key));
		return true;
	}
	
	@Override
	protected void writeToNBT(NBTTagCompound nbt, String key) {
		nbt.func_74776_a(key, property);
	}
	
	
	/** A decimal property kept between a minimum and a maximum; values outside are clamped. */
	public static class PropFloatBounded extends PropFloat {
		
		protected final float min, max;
		
		/** Starts at the minimum. */
		public PropFloatBounded(VehParBase parent, float min, float max, String name) {
			this(parent, min, min, max, name);
		}
		
		public PropFloatBounded(VehParBase parent, float value, float min, float max, String name) {
			super(parent, name);
			this.min = min;
			this.max = max;
			set(value);
			// set marks the start value as changed, so the flag is cleared to keep construction
			// from counting as a change.
			setHasChanged(false);
		}
		
		@Override
		public boolean set(Object value) {
			// Clamped before the base set: with bounds 0 to 1, 1.5 becomes 1.0. A clamped value
			// equal to the current one changes nothing.
			return super.set(value instanceof Number ? (Object) Math.max(min, Math.min(max, ((Number) value).floatValue())) : value);
		}
		
	}
	
}
