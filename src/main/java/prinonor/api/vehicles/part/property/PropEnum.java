/*
 * Writes the constant's name and, when reading, searches the enum's constants for that name.
 */
package prinonor.api.vehicles.part.property;

import net.minecraft.nbt.NBTTagCompound;

import prinonor.api.vehicles.part.VehParBase;

/** One constant of an enum, stored by name. */
public class PropEnum<E extends Enum<E>> extends APartProperty<E> {
	
	public PropEnum(VehParBase parent, E value, String name) {
		// getDeclaringClass gives the enum type even for constants with their own bodies, so value
		// must not be null.
		super(parent, value.getDeclaringClass(), name);
		property = value;
	}
	
	@Override
	protected boolean readFromNBT(NBTTagCompound nbt, String key) {
		for (E value : getTypeClass().getEnumConstants()) {
			if (value.name().equals(nbt.func_74779_i(key))) {
				set(value);
				return true;
			}
		}
		// An unknown or missing name leaves the value unchanged and counts as missing.
		return false;
	}
	
	@Override
	protected void writeToNBT(NBTTagCompound nbt, String key) {
		nbt.func_74778_a(key, property.name());
	}
	
}
