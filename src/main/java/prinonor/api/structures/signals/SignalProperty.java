package prinonor.api.structures.signals;

import net.minecraft.nbt.NBTTagCompound;

/**
 * A setting of a signal: a whole number between a minimum and a maximum.
 */
public class SignalProperty {

	private int value;
	private final int min, max;


	/**
	 * min and max are set before set(), so the first value is already clamped: (9, 0, 5) holds 5.
	 */
	public SignalProperty(int value, int min, int max) {
		this.min = min;
		this.max = max;
		set(value);
	}

	public int get() {
		return value;
	}

	/**
	 * Sets the value, kept between the minimum and the maximum.
	 */
	public void set(int value) {
		this.value = Math.max(min, Math.min(max, value));
	}

	/**
	 * Steps to the next value; after the maximum comes the minimum.
	 */
	public void setNext() {
		// Wraps: with min 0 and max 3, 3 goes to 0.
		value = value >= max ? min : value + 1;
	}

	/**
	 * Reads the value stored under the key; without one, the value stays.
	 */
	public void readFromNBT(NBTTagCompound nbt, String key) {
		if (nbt.func_74764_b(key)) {
			set(nbt.func_74762_e(key));
		}
	}

	public void writeToNBT(NBTTagCompound nbt, String key) {
		nbt.func_74768_a(key, value);
	}

}
