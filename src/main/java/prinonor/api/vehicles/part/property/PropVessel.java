package prinonor.api.vehicles.part.property;

import net.minecraft.nbt.NBTTagCompound;

import prinonor.api.vehicles.part.VehParBase;

/**
 * {@link PropFloat.PropFloatBounded} extension that can calculate "pressure", defined as the property's value divided by the vessel's capacity.
 */
public class PropVessel extends PropFloat.PropFloatBounded {
	
	/** Vessel capacity in arbitrary units; the property's current value is divided by this capacity to represent pressure. */
	private float capacity;
	public float valueAfter;
	public float valueBefore;
	/** Accumulated units added through {@link #increase(float)}. */
	public float valueModification;
	
	
	
	/**
	 * Creates a new {@link PropFloat.PropFloatBounded} representing fluids in bounded volume.
	 * 
	 * @param parent
	 *            - The {@link VehParBase} this property is being added to.
	 * @param capacity
	 *            - The fluid container's volume in arbitrary units.
	 * @param maxPressure
	 *            - The maximum pressure.
	 * @param startPressure
	 *            - The starting pressure.
	 * @param name
	 *            - The unique name of this property.
	 */
	public PropVessel(VehParBase parent, float capacity, float maxPressure, float startPressure, String name) {
		// Bounds are stored in units, not pressure: capacity 10, max pressure 5, start 2 gives min
		// 0, max 50, value 20.
		super(parent, startPressure * capacity, 0.0F, maxPressure * capacity, name);
		this.capacity = capacity;
		this.valueAfter = 0.0F;
		this.valueBefore = 0.0F;
		this.valueModification = 0.0F;
	}
	
	
	
	/**
	 * @return The vessel's capacity in arbitrary units.
	 */
	public float getCapacity() {
		return capacity;
	}
	
	/**
	 * Returns the maximum pressure, defined as {@link #max} divided by {@link #capacity}.
	 * 
	 * @return The maximum pressure.
	 */
	public float getMaximumPressure() {
		// A capacity of zero makes this and getPressure divide by zero, giving infinity or NaN.
		return max / capacity;
	}
	
	/**
	 * Returns the pressure, defined as {@link #get()} divided by {@link #capacity}.
	 * 
	 * @return The pressure.
	 */
	public float getPressure() {
		return get().floatValue() / capacity;
	}
	
	/**
	 * Returns the current number of units.
	 * 
	 * @return The current number of units.
	 */
	public float getUnits() {
		return get().floatValue();
	}
	
	/**
	 * Increases the number of units in this property by a given amount, capped at {@link #max}.
	 * 
	 * @param units
	 *            - The number of units to add.
	 */
	public void increase(float units) {
		// Zero, negative and NaN amounts are ignored, so this never removes units.
		if (units <= 0.0F) {
			return;
		}
		// Additions past max are clamped; valueModification only counts what was actually added,
		// e.g. value 45, max 50, adding 10 adds 5.
		if (get() + units > max) {
			valueModification += max - get();
			set(max);
		} else {
			valueModification += units;
			set(get() + units);
		}
	}
	
	/**
	 * Checks whether the vessel's pressure is zero or less.
	 * 
	 * @return {@code true} if the vessel is empty.
	 */
	public boolean isEmpty() {
		return getPressure() <= 0.0F;
	}
	
	/**
	 * Checks whether the vessel's pressure has reached its maximum pressure.
	 * 
	 * @return {@code true} if the bounded pressure has reached its maximum.
	 */
	public boolean isFull() {
		return getPressure() >= getMaximumPressure();
	}
	
	@Override
	protected boolean readFromNBT(NBTTagCompound nbt, String nbtKey) {
		// Each extra field is read only if present, so older tags without them keep the current
		// values; the base value is read last.
		if (nbt.func_74764_b(nbtKey + "_vesselCapacity")) {
			capacity = nbt.func_74760_g(nbtKey + "_vesselCapacity");
		}
		if (nbt.func_74764_b(nbtKey + "_valueAfter")) {
			valueAfter = nbt.func_74760_g(nbtKey + "_valueAfter");
		}
		if (nbt.func_74764_b(nbtKey + "_valueBefore")) {
			valueBefore = nbt.func_74760_g(nbtKey + "_valueBefore");
		}
		if (nbt.func_74764_b(nbtKey + "_valueModification")) {
			valueModification = nbt.func_74760_g(nbtKey + "_valueModification");
		}
		return super.readFromNBT(nbt, nbtKey);
	}
	
	/**
	 * Sets the vessel's pressure; the stored value is the {@link #capacity} multiplied by the given {@code pressure}.
	 * 
	 * @return {@code True} if the vessel's pressure was modified, see {@link IPartProperty#set(Object)}.
	 */
	public boolean setPressure(float pressure) {
		// Pressure is converted to units, e.g. pressure 3 with capacity 10 stores 30, still
		// clamped by the bounded setter.
		return set(pressure * getCapacity());
	}
	
	@Override
	protected void writeToNBT(NBTTagCompound nbt, String nbtKey) {
		super.writeToNBT(nbt, nbtKey);
		nbt.func_74776_a(nbtKey + "_vesselCapacity", capacity);
		nbt.func_74776_a(nbtKey + "_valueAfter", valueAfter);
		nbt.func_74776_a(nbtKey + "_valueBefore", valueBefore);
		nbt.func_74776_a(nbtKey + "_valueModification", valueModification);
	}
	
}
