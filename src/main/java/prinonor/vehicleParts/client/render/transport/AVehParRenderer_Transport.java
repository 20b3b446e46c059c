package prinonor.vehicleParts.client.render.transport;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.Tessellator;

import org.lwjgl.opengl.GL11;

import prinonor.vehicleParts.client.render.AVehParRenderer_Plain;
import prinonor.vehicleParts.client.render.RenderUtil;
import prinonor.vehicleParts.common.parts.transport.AVehParTransportItem;

/**
 * Draws an item wagon's body from its faces, with its freight showing as its fill grows.
 */
@SideOnly(Side.CLIENT)
public abstract class AVehParRenderer_Transport extends AVehParRenderer_Plain
{
	protected final AVehParTransportItem part;
	/** The body's faces: four corners {x, y, z} each, going round. */
	private final float[][] faces;
	/** The body's colour {r, g, b}. */
	private final float[] colour;
	
	
	protected AVehParRenderer_Transport(AVehParTransportItem part, float[][] faces, float... colour)
	{
		super(1.5F);
		this.part = part;
		this.faces = faces;
		this.colour = colour;
	}
	
	/**
	 * Moves and scales the matrix so that a stack drawn at its origin shows the freight at the given fill.
	 */
	protected abstract void placeFreight(float fill);
	
	@Override
	public void renderPart(float partialTick, boolean simple)
	{
		Minecraft.func_71410_x().field_71446_o.func_110577_a(RenderUtil.texture_white);
		Tessellator tessellator = Tessellator.field_78398_a;
		tessellator.func_78382_b();
		// Alpha 1 keeps the body opaque.
		tessellator.func_78369_a(colour[0], colour[1], colour[2], 1.0F);
		for (float[] face : faces)
		{
			for (int i = 0; i < 12; i += 3)
			{
				// All corners use texture coordinate 0, 0, so the colour alone shows.
				tessellator.func_78374_a(face[i], face[i + 1], face[i + 2], 0, 0);
			}
		}
		tessellator.func_78381_a();
		
		float fill = part.type_transportItem.getFillPercentage();
		// Freight is left out of simple draws and out of empty wagons.
		if (!simple && fill > 0F)
		{
			// Only the first filled slot is drawn, and it stands for all the freight. The loop
			// stops there.
			for (int i = 0; i < part.type_transportItem.func_70302_i_(); ++i)
			{
				if (part.type_transportItem.func_70301_a(i) != null)
				{
					// Pushed so that the moves made by placeFreight apply to this stack only.
					GL11.glPushMatrix();
					placeFreight(fill);
					RenderUtil.renderItemStack(part.type_transportItem.func_70301_a(i));
					GL11.glPopMatrix();
					break;
				}
			}
		}
	}
}
