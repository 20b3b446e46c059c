/*
 * Holds an int that can come from NBT, from a trimmed XML line or from any Number passed to set.
 * PropIntegerBounded clamps in its own set before this class converts, so every route into the
 * value keeps its range. copy puts the same name and value, and for the bounded kind the same
 * limits, on a new parent.
 */
package prinonor.api.vehicles.part.property;

import java.util.zip.ZipFile;

import net.minecraft.nbt.NBTTagCompound;

import prinonor.api.vehicles.part.VehParBase;

/** A whole-number property, 0 unless given; XML part files may set it. */
public class PropInteger extends APartProperty<Integer> implements IXMLProperty<Integer> {
	
	public PropInteger(VehParBase parent, String name) {
		this(parent, 0, name);
	}
	
	public PropInteger(VehParBase parent, int value, String name) {
		super(parent, Integer.class, name);
		property = value;
	}
	
	@Override
	public PropInteger copy(VehParBase newParent) {
		return new PropInteger(newParent, get(), getName());
	}
	
	@Override
	public boolean parse(String xmlLine, ZipFile file) {
		// Text that is not an int returns false and keeps the old value.
		try {
			set(Integer.parseInt(xmlLine.trim()));
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}
	
	@Override
	public boolean set(Object value) {
		// Any Number is truncated toward zero, so 3.9 becomes 3 and -3.9 becomes -3.
		return super.set(value instanceof Number ? (Object) ((Number) value).intValue() : value);
	}
	
	@Override
	protected boolean readFromNBT(NBTTagCompound nbt, String key) {
		if (!nbt.func_74764_b(key)) {
			return false;
		}
		set(nbt.func_74762_e(key));
		return true;
	}
	
	@Override
	protected void writeToNBT(NBTTagCompound nbt, String key) {
		nbt.func_74768_a(key, property);
	}
	
	
	/** A whole-number property kept between a minimum and a maximum; values outside are clamped. */
	public static class PropIntegerBounded extends PropInteger {
		
		protected final int min, max;
		
		/** Starts at the minimum. */
		public PropIntegerBounded(VehParBase parent, int min, int max, String name) {
			this(parent, min, min, max, name);
		}
		
		public PropIntegerBounded(VehParBase parent, int value, int min, int max, String name) {
			// super(parent, name) starts at 0; set then clamps the given value into range.
			super(parent, name);
			this.min = min;
			this.max = max;
			set(value);
			// Keeps the starting value from counting as a change.
			setHasChanged(false);
		}
		
		@Override
		public PropIntegerBounded copy(VehParBase newParent) {
			return new PropIntegerBounded(newParent, get(), min, max, getName());
		}
		
		@Override
		public boolean set(Object value) {
			// Clamps first, then PropInteger.set converts: with min 0 and max 10, 12.7 gives 10
			// and -3 gives 0.
			return super.set(value instanceof Number ? (Object) Math.max(min, Math.min(max, ((Number) value).intValue())) : value);
		}
		
	}
	
}
