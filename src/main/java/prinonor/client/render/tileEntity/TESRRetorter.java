/*
 * Draws the retorter model for tile entities whose block metadata is 0 or 1, turning it about the
 * vertical axis by that metadata. The detailOther setting, read on each call, picks the full model
 * or only the "cube" part.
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

import prinonor.common.blocks.tileEntity.TileEntityRetorter;
import prinonor.common.core.ModCenter;

@SideOnly(Side.CLIENT)
public class TESRRetorter extends TileEntitySpecialRenderer
{
	// Static fields:
	@SuppressWarnings("synthetic-access")
	private static final ResourceLocation textures = new ResourceLocation("prinonor", "textures/blocks/retorter.png");
	/**
	 * Both resources load once at class initialisation and are shared by every render.
	 */
	@SuppressWarnings("synthetic-access")
	private static final IModelCustom model = AdvancedModelLoader.loadModel(new ResourceLocation("prinonor", "models/blocks/retorter.obj"));


	@Override
	public void func_147500_a(TileEntity ent, double x, double y, double z, float partialTicks)
	{
		if (ent instanceof TileEntityRetorter)
		{
			int meta = ent.func_145831_w().func_72805_g(ent.field_145851_c, ent.field_145848_d, ent.field_145849_e);

			// Metadata 2 and above draw nothing.
			if (meta < 2)
			{
				func_147499_a(textures);

				GL11.glPushMatrix();
				GL11.glTranslated(x + 0.5D, y, z + 0.5D);
				// Metadata is read again here; with meta below 2 the angle is 90 degrees for 0 and
				// 180 for 1.
				GL11.glRotatef(ent.func_145831_w().func_72805_g(ent.field_145851_c, ent.field_145848_d, ent.field_145849_e) % 2 * 90f + 90f, 0f, 1f, 0f);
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
