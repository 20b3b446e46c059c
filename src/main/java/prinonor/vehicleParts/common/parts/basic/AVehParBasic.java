/*
 * Base of the single-colour parts: it adds a configurable colour property, white by default, and
 * on the client builds its box renderer lazily.
 */
package prinonor.vehicleParts.common.parts.basic;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import prinonor.api.util.ColorRGBA;
import prinonor.api.vehicles.part.VehParBase;
import prinonor.api.vehicles.part.property.PropColor;
import prinonor.api.vehicles.part.rendering.IVehiclePartRenderer;
import prinonor.vehicleParts.client.render.basic.VehParRenderer_Basic;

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
	
	@Override
	@SideOnly(Side.CLIENT)
	public IVehiclePartRenderer getRenderer()
	{
		// Built on first request and kept in renderer, so each part reuses one renderer.
		return (renderer == null ? (renderer = new VehParRenderer_Basic(this)) : renderer);
	}
}
