package prinonor.vehicleParts.client.render.transport;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.Tessellator;
import net.minecraftforge.client.IItemRenderer;

import org.lwjgl.opengl.GL11;

import prinonor.api.vehicles.part.VehParBase;
import prinonor.api.vehicles.part.rendering.IVehiclePartRenderer;
import prinonor.vehicleParts.client.render.RenderUtil;
import prinonor.vehicleParts.common.parts.transport.VehParTransportOpen;

/**
 * Draws an open wagon's body: a floor with low walls, and its blocks as one layer that grows with
 * the fill.
 */
@SideOnly(Side.CLIENT)
public class VehParRenderer_TransportOpen implements IVehiclePartRenderer
{
	/** Half the part's width and height. */
	private static final float W = 0.375F, H = 0.124375F;
	
	private final VehParTransportOpen part;
	
	
	public VehParRenderer_TransportOpen(VehParTransportOpen part)
	{
		this.part = part;
	}
	
	@Override
	public IVehiclePartRenderer copy(VehParBase copyPart)
	{
		return copyPart instanceof VehParTransportOpen ? new VehParRenderer_TransportOpen((VehParTransportOpen) copyPart) : null;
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
	public void renderPart(float partialTick, boolean simple)
	{
		Minecraft.func_71410_x().field_71446_o.func_110577_a(RenderUtil.texture_white);
		Tessellator tessellator = Tessellator.field_78398_a;
		tessellator.func_78382_b();
		tessellator.func_78369_a(0.3F, 0.3F, 0.32F, 1.0F);
		float[][] faces = {
			{ -W, -H, -W, W, -H, -W, W, -H, W, -W, -H, W },
			{ -W, -H, -W, -W, H, -W, W, H, -W, W, -H, -W }, { W, -H, W, W, H, W, -W, H, W, -W, -H, W },
			{ -W, -H, W, -W, H, W, -W, H, -W, -W, -H, -W }, { W, -H, -W, W, H, -W, W, H, W, W, -H, W } };
		for (float[] face : faces)
		{
			for (int i = 0; i < 12; i += 3)
			{
				tessellator.func_78374_a(face[i], face[i + 1], face[i + 2], 0, 0);
			}
		}
		tessellator.func_78381_a();
		
		float fill = part.type_transportItem.getFillPercentage();
		if (!simple && fill > 0F)
		{
			for (int i = 0; i < part.type_transportItem.func_70302_i_(); ++i)
			{
				if (part.type_transportItem.func_70301_a(i) != null)
				{
					// A block is drawn a quarter block big around its centre: it is stretched over the
					// floor and up to the fill's height.
					GL11.glPushMatrix();
					GL11.glTranslatef(0F, -H, 0F);
					GL11.glScalef(2F * W / 0.25F, 2F * H * fill / 0.25F, 2F * W / 0.25F);
					GL11.glTranslatef(0F, 0.125F, 0F);
					RenderUtil.renderItemStack(part.type_transportItem.func_70301_a(i));
					GL11.glPopMatrix();
					break;
				}
			}
		}
	}
	
	@Override
	public void renderPartItem(IItemRenderer.ItemRenderType type)
	{
		GL11.glPushMatrix();
		GL11.glTranslatef(0.5F, 0.5F, 0.5F);
		GL11.glScalef(1.5F, 1.5F, 1.5F);
		renderPart(1F, true);
		GL11.glPopMatrix();
	}
}
