package prinonor.vehicleParts.common.parts.basic;

import prinonor.api.util.ColorRGBA;
import prinonor.api.vehicles.part.VehParBase;
import prinonor.api.vehicles.part.property.PropColor;

/**
 * A plain part of one colour.
 */
public abstract class AVehParBasic extends VehParBase
{
	public final PropColor color;
	
	
	public AVehParBasic(String name, float width, float height, float mass)
	{
		super(name, width, height, mass);
		addProperty(color = (PropColor) new PropColor(this, new ColorRGBA(1.0F, 1.0F, 1.0F), "color").setConfigurable());
	}
}
