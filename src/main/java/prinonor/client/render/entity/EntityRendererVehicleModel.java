package prinonor.client.render.entity;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.util.AxisAlignedBB;
import net.minecraftforge.client.IItemRenderer;

import org.lwjgl.opengl.GL11;

import prinonor.api.vehicles.rendering.TrainRenderer;
import prinonor.client.gui.table.model.VehicleModel;

/**
 * Draws vehicle models, e.g. of train items.
 */
@SideOnly(Side.CLIENT)
public class EntityRendererVehicleModel extends TrainRenderer
{
	/** Draws the model shrunk to fit the item's block, in both passes. */
	public void renderTrainItem(VehicleModel model, IItemRenderer.ItemRenderType type)
	{
		if (model == null)
		{
			return;
		}
		AxisAlignedBB box = model.field_70121_D;
		double size = Math.max(box.field_72336_d - box.field_72340_a, Math.max(box.field_72337_e - box.field_72338_b, box.field_72334_f - box.field_72339_c));
		float scale = (float) (size > 0 ? 1.0D / size : 1.0D);
		GL11.glPushMatrix();
		if (type != IItemRenderer.ItemRenderType.ENTITY)
		{
			GL11.glTranslatef(0.5F, 0.5F, 0.5F);
		}
		GL11.glScalef(scale, scale, scale);
		double x = -(box.field_72340_a + box.field_72336_d) / 2D + model.field_70165_t;
		double y = -(box.field_72338_b + box.field_72337_e) / 2D + model.field_70163_u;
		double z = -(box.field_72339_c + box.field_72334_f) / 2D + model.field_70161_v;
		for (renderPass = 0; renderPass < 2; ++renderPass)
		{
			renderParts(model, x, y, z, 1F);
		}
		GL11.glPopMatrix();
	}
}
