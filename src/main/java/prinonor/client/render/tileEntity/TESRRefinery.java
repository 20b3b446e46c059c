/*
 * Draws the refinery model only at the tile entity whose block metadata is 7; other metadata
 * values draw nothing. The detailOther setting, read on every call, picks the whole model or only
 * its "cube" part.
 */
package prinonor.client.render.tileEntity;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.model.AdvancedModelLoader;
import net.minecraftforge.client.model.IModelCustom;

import org.lwjgl.opengl.GL11;

import prinonor.common.blocks.tileEntity.TileEntityRefinery;
import prinonor.common.core.ModCenter;

@SideOnly(Side.CLIENT)
public class TESRRefinery extends TileEntitySpecialRenderer
{
	// Static fields:
	private static final ResourceLocation textures = new ResourceLocation("prinonor", "textures/blocks/refinery.png");
	/**
	 * Loaded once when the class initialises and shared by all refinery renders.
	 */
	private static final IModelCustom model = AdvancedModelLoader.loadModel(new ResourceLocation("prinonor", "models/blocks/refinery.obj"));


	@Override
	public void func_147500_a(TileEntity ent, double x, double y, double z, float partialTicks)
	{
		if (ent instanceof TileEntityRefinery)
		{
			int meta = ent.func_145831_w().func_72805_g(ent.field_145851_c, ent.field_145848_d, ent.field_145849_e);

			if (meta == 7)
			{
				func_147499_a(textures);
				GL11.glPushMatrix();
				// y + 1 - 7 puts the model's origin six blocks below this tile entity, centred on
				// its column.
				GL11.glTranslated(x + 0.5D, y + 1D - 7D, z + 0.5D);
				if (ModCenter.cfg.rendering.detailOther > 0)
				{
					model.renderAll();
				}
				else
				{
					model.renderPart("cube");
				}
				GL11.glPopMatrix();
			}
		}
	}
}
