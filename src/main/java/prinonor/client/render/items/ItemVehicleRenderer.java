/*
 * Draws vehicle items as models through one shared EntityRendererVehicleModel, declining stacks
 * that VehicleHelper marks as blueprints.
 */
package prinonor.client.render.items;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.item.ItemStack;
import net.minecraftforge.client.IItemRenderer;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

import prinonor.api.vehicles.util.VehicleHelper;
import prinonor.client.render.entity.EntityRendererVehicleModel;
import prinonor.common.items.ItemTrain;

/**
 * The item renderer for Vehicles.
 */
@SideOnly(Side.CLIENT)
public class ItemVehicleRenderer implements IItemRenderer
{
	private final EntityRendererVehicleModel renderVehicleModel = new EntityRendererVehicleModel();


	@Override
	public boolean handleRenderType(ItemStack item, ItemRenderType type)
	{
		return !VehicleHelper.getIsBlueprint(item);
	}

	@Override
	public void renderItem(ItemRenderType type, ItemStack item, Object... data)
	{
		// Pushing the enable bits lets the pop undo the GL_RESCALE_NORMAL switch once the model is
		// drawn.
		GL11.glPushAttrib(GL11.GL_ENABLE_BIT);
		GL11.glEnable(GL12.GL_RESCALE_NORMAL);
		// The cast requires the stack's item to be an ItemTrain; the vehicle is obtained from the
		// stack's NBT compound.
		renderVehicleModel.renderTrainItem(((ItemTrain) item.func_77973_b()).getVehicle(item.func_77978_p()), type);
		GL11.glPopAttrib();
	}

	@Override
	public boolean shouldUseRenderHelper(ItemRenderType type, ItemStack item, ItemRendererHelper helper)
	{
		return true;
	}
}
