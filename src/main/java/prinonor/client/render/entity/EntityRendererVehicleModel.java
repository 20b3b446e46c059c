package prinonor.client.render.entity;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.entity.Entity;
import net.minecraft.util.AxisAlignedBB;
import net.minecraftforge.client.IItemRenderer;

import org.lwjgl.opengl.GL11;

import prinonor.api.vehicles.part.VehParBase;
import prinonor.api.vehicles.part.rendering.IVehiclePartRenderer;
import prinonor.api.vehicles.rendering.TrainRenderer;
import prinonor.client.gui.table.model.VehicleModel;

/**
 * Draws vehicle models, e.g. of train items, and the model of the editor.
 */
@SideOnly(Side.CLIENT)
public class EntityRendererVehicleModel extends TrainRenderer
{
	/**
	 * Set while the editor draws its model: its parts are then drawn at their offsets, whatever
	 * state their sections are in, with the selected ones (tinted) and those being transformed.
	 */
	public static boolean ignorePartState;
	
	
	@Override
	public void func_76986_a(Entity entity, double x, double y, double z, float yaw, float partialTick)
	{
		// Other entities, and models drawn outside the editor, take the normal train path.
		if (!ignorePartState || !(entity instanceof VehicleModel))
		{
			super.func_76986_a(entity, x, y, z, yaw, partialTick);
			return;
		}
		VehicleModel model = (VehicleModel) entity;
		// The editor draws outside the world's passes, so both passes are drawn here.
		for (renderPass = 0; renderPass < 2; ++renderPass)
		{
			for (VehParBase part : model.getVehicleParts())
			{
				renderAtOffset(part, x, y, z, partialTick);
			}
			// Set after the model's own parts, so only the selected and transformed parts are
			// tinted.
			GL11.glColor4f(1.0F, 0.8F, 0.5F, 1.0F);
			for (VehParBase part : model.selection)
			{
				renderAtOffset(part, x, y, z, partialTick);
			}
			// The clipboard's parts are not drawn.
			if (model.objTrans != null && !model.objTrans.isClipboard())
			{
				for (VehParBase part : model.objTrans.parts)
				{
					renderAtOffset(part, x, y, z, partialTick);
				}
			}
			// Reset so the next pass starts its unselected parts untinted.
			GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
		}
	}
	
	/** Draws the part at its offset, turned and scaled. */
	private static void renderAtOffset(VehParBase part, double x, double y, double z, float partialTick)
	{
		IVehiclePartRenderer renderer = part.getRenderer();
		// Reads the renderPass field that the calling loop counts with.
		if (renderer == null || !renderer.renderInPass(renderPass))
		{
			return;
		}
		float[] offset = part.getOffset(), rotation = part.getRotation(), scale = part.getScale();
		GL11.glPushMatrix();
		GL11.glTranslated(x + offset[0], y + offset[1], z + offset[2]);
		// Order matters: turns about y, then z, then x. The matrix applies them to the part in
		// reverse, x first.
		GL11.glRotatef(rotation[1], 0F, 1F, 0F);
		GL11.glRotatef(rotation[2], 0F, 0F, 1F);
		GL11.glRotatef(rotation[0], 1F, 0F, 0F);
		GL11.glScalef(scale[0], scale[1], scale[2]);
		renderer.renderPart(partialTick);
		GL11.glPopMatrix();
	}
	
	/** Draws the model shrunk to fit the item's block, in both passes. */
	public void renderTrainItem(VehicleModel model, IItemRenderer.ItemRenderType type)
	{
		if (model == null)
		{
			return;
		}
		AxisAlignedBB box = model.field_70121_D;
		double size = Math.max(box.field_72336_d - box.field_72340_a, Math.max(box.field_72337_e - box.field_72338_b, box.field_72334_f - box.field_72339_c));
		// Scales the longest side of the box to one block. For example, a side 4 long gives 0.25.
		// An empty box draws unscaled.
		float scale = (float) (size > 0 ? 1.0D / size : 1.0D);
		GL11.glPushMatrix();
		if (type != IItemRenderer.ItemRenderType.ENTITY)
		{
			// Other render types are moved to the block's centre. ENTITY is drawn about the
			// origin.
			GL11.glTranslatef(0.5F, 0.5F, 0.5F);
		}
		GL11.glScalef(scale, scale, scale);
		// Shifts the box's middle onto the point scaling happens about.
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
