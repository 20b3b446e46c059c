package prinonor.vehicleParts.client.render;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraftforge.client.IItemRenderer;

import org.lwjgl.opengl.GL11;

import prinonor.api.vehicles.part.rendering.IVehiclePartRenderer;

/**
 * A renderer that draws its part with the tessellator in the opaque pass, and as an item at the
 * given scale, without its details.
 */
@SideOnly(Side.CLIENT)
public abstract class AVehParRenderer_Plain implements IVehiclePartRenderer
{
	private final float itemScale;
	
	
	protected AVehParRenderer_Plain(float itemScale)
	{
		this.itemScale = itemScale;
	}
	
	@Override
	public boolean renderInPass(int pass)
	{
		return pass == 0;
	}
	
	@Override
	public void renderPart(float partialTick)
	{
		renderPart(partialTick, false);
	}
	
	@Override
	public void renderPartItem(IItemRenderer.ItemRenderType type)
	{
		GL11.glPushMatrix();
		// Parts are drawn around the origin. This moves them to the middle of the item's unit
		// block, and the scale then acts about that middle.
		GL11.glTranslatef(0.5F, 0.5F, 0.5F);
		GL11.glScalef(itemScale, itemScale, itemScale);
		// A partial tick of 1 uses the latest state, and simple leaves the details out.
		renderPart(1F, true);
		GL11.glPopMatrix();
	}
}
