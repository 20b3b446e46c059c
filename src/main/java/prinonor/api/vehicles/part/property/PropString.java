/*
 * Holds a part's text value and saves it in NBT under the property's key; loading goes through set
 * only when that key is present, and otherwise leaves the current value unchanged.
 */
package prinonor.api.vehicles.part.property;

import net.minecraft.nbt.NBTTagCompound;

import prinonor.api.vehicles.part.VehParBase;

/** A text property. */
public class PropString extends APartProperty<String> {
	
	public PropString(VehParBase parent, String value, String name) {
		super(parent, String.class, name);
		property = value;
	}
	
	@Override
	protected boolean readFromNBT(NBTTagCompound nbt, String key) {
		if (!nbt.func_74764_b(key)) {
			return false;
		}
		set(nbt.func_74779_i(key));
		return true;
	}
	
	@Override
	protected void writeToNBT(NBTTagCompound nbt, String key) {
		nbt.func_74778_a(key, property);
	}
	
}
