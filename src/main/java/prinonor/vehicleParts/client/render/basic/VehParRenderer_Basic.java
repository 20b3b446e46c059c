/*
 * Renders a plain part as an untextured box sized from the part's scaled width and height and
 * tinted by its colour property. addBox is static and is also used by the seat renderer. copy
 * gives a new renderer only for another plain part.
 */
package prinonor.vehicleParts.client.render.basic;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.Tessellator;

import prinonor.api.vehicles.part.VehParBase;
import prinonor.api.vehicles.part.rendering.IVehiclePartRenderer;
import prinonor.vehicleParts.client.render.AVehParRenderer_Plain;
import prinonor.vehicleParts.client.render.RenderUtil;
import prinonor.vehicleParts.common.parts.basic.AVehParBasic;

/**
 * Draws a plain part as a box of its size in its colour.
 */
@SideOnly(Side.CLIENT)
public class VehParRenderer_Basic extends AVehParRenderer_Plain
{
	private final AVehParBasic part;
	
	
	public VehParRenderer_Basic(AVehParBasic part)
	{
		super(1F);
		this.part = part;
	}
	
	/**
	 * Adds a box of the given half width and half height, around the origin, to a tessellator drawing quads.
	 */
	public static void addBox(Tessellator tessellator, float w, float h)
	{
		// Six faces of four corners each, three floats per corner. With w 0.4 and h 0.25 the box
		// spans -0.4 to 0.4 in x and z and -0.25 to 0.25 in y.
		float[][] faces = {
			{ -w, -h, -w, -w, -h, w, -w, h, w, -w, h, -w }, { w, -h, w, w, -h, -w, w, h, -w, w, h, w },
			{ -w, -h, -w, w, -h, -w, w, -h, w, -w, -h, w }, { -w, h, w, w, h, w, w, h, -w, -w, h, -w },
			{ w, -h, -w, -w, -h, -w, -w, h, -w, w, h, -w }, { -w, -h, w, w, -h, w, w, h, w, -w, h, w } };
		for (float[] face : faces)
		{
			// Steps three floats at a time, so each face yields four vertices, one quad, with
			// texture coordinates all 0 on the white texture.
			for (int i = 0; i < 12; i += 3)
			{
				tessellator.func_78374_a(face[i], face[i + 1], face[i + 2], 0, 0);
			}
		}
	}
	
	@Override
	public IVehiclePartRenderer copy(VehParBase copyPart)
	{
		// A part of any other type gets null.
		return copyPart instanceof AVehParBasic ? new VehParRenderer_Basic((AVehParBasic) copyPart) : null;
	}
	
	@Override
	public void renderPart(float partialTick, boolean simple)
	{
		// Binds a white texture so that the tessellator colour alone sets the box's colour.
		Minecraft.func_71410_x().field_71446_o.func_110577_a(RenderUtil.texture_white);
		Tessellator tessellator = Tessellator.field_78398_a;
		tessellator.func_78382_b();
		part.color.apply(tessellator);
		// Halved because addBox takes half extents.
		addBox(tessellator, part.getScaledWidth() / 2F, part.getScaledHeight() / 2F);
		tessellator.func_78381_a();
	}
}
