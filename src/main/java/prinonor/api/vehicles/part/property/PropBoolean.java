/*
 * Stores the value as an NBT boolean under the property's key. Reading goes through set, so a
 * value that differs marks the property changed and tells the parent part.
 */
package prinonor.api.vehicles.part.property;

import net.minecraft.nbt.NBTTagCompound;

import prinonor.api.vehicles.part.VehParBase;

/** A true/false property, false unless given. */
public class PropBoolean extends APartProperty<Boolean> {
	
	public PropBoolean(VehParBase parent, String name) {
		this(parent, false, name);
	}
	
	public PropBoolean(VehParBase parent, boolean value, String name) {
		super(parent, Boolean.class, name);
		property = value;
	}
	
	@Override
	protected boolean readFromNBT(NBTTagCompound nbt, String key) {
		// Reporting a missing key lets the base class post its missing-key event on saves.
		if (!nbt.func_74764_b(key)) {
			return false;
		}
		set(nbt.func_74767_n(key));
		return true;
	}
	
	@Override
	protected void writeToNBT(NBTTagCompound nbt, String key) {
		nbt.func_74757_a(key, property);
	}
	
}
