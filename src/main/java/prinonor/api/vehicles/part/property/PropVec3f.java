/*
 * Holds a part's three-float vector and saves it in NBT as three float tags, named by the key with
 * the suffixes _x, _y and _z.
 */
package prinonor.api.vehicles.part.property;

import net.minecraft.nbt.NBTTagCompound;

import prinonor.api.vehicles.part.VehParBase;

/** Three floats {x, y, z}; set takes a copy of an array of three. */
public class PropVec3f extends APartProperty<float[]> {
	
	public PropVec3f(VehParBase parent, String name) {
		this(parent, 0F, 0F, 0F, name);
	}
	
	public PropVec3f(VehParBase parent, float x, float y, float z, String name) {
		super(parent, float[].class, name);
		property = new float[] { x, y, z };
	}
	
	@Override
	public boolean set(Object value) {
		// Rejects anything but a float array of exactly three; the clone keeps later changes to
		// the caller's array out of the property.
		return value instanceof float[] && ((float[]) value).length == 3 && super.set(((float[]) value).clone());
	}
	
	@Override
	protected boolean readFromNBT(NBTTagCompound nbt, String key) {
		// Only the _x tag's presence decides whether the saved vector is loaded.
		if (nbt.func_74764_b(key + "_x")) {
			set(new float[] { nbt.func_74760_g(key + "_x"), nbt.func_74760_g(key + "_y"), nbt.func_74760_g(key + "_z") });
			return true;
		}
		return false;
	}
	
	@Override
	protected void writeToNBT(NBTTagCompound nbt, String key) {
		nbt.func_74776_a(key + "_x", property[0]);
		nbt.func_74776_a(key + "_y", property[1]);
		nbt.func_74776_a(key + "_z", property[2]);
	}
	
}
