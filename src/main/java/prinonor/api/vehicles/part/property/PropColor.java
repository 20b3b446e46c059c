package prinonor.api.vehicles.part.property;

import net.minecraft.client.renderer.Tessellator;
import net.minecraft.nbt.NBTTagCompound;

import prinonor.api.util.ColorRGBA;
import prinonor.api.vehicles.part.VehParBase;

/** A colour, stored as 0xRRGGBBAA. */
public class PropColor extends APartProperty<ColorRGBA> {
	
	public PropColor(VehParBase parent, ColorRGBA value, String name) {
		super(parent, ColorRGBA.class, name);
		property = value;
	}
	
	/** Also takes the colour as text, as {@link ColorRGBA#toString()} writes it, e.g. "#FF8000FF". */
	@Override
	public boolean set(Object value) {
		if (value instanceof String) {
			String text = ((String) value).trim();
			try {
				// Parsed as a long and cut to an int, so eight hex digits above 7FFFFFFF still
				// fit; "#FF8000FF" gives 0xFF8000FF. Text that does not parse is refused.
				value = new ColorRGBA((int) Long.parseLong(text.startsWith("#") ? text.substring(1) : text, 16));
			} catch (NumberFormatException e) {
				return false;
			}
		}
		return super.set(value);
	}
	
	/** Sets the colour as the tessellator's colour, scaled by the current multiplier. */
	public void apply(Tessellator tessellator) {
		property.apply(tessellator);
	}
	
	@Override
	protected boolean readFromNBT(NBTTagCompound nbt, String key) {
		// A missing key leaves the colour as it is. The stored int is the same 0xRRGGBBAA form
		// toHex writes.
		if (!nbt.func_74764_b(key)) {
			return false;
		}
		set(new ColorRGBA(nbt.func_74762_e(key)));
		return true;
	}
	
	@Override
	protected void writeToNBT(NBTTagCompound nbt, String key) {
		nbt.func_74768_a(key, property.toHex());
	}
	
}
