/*
 * Draws ballast gravel tile entities from an OBJ model, taking rotation and model part from block
 * metadata; metadata 0 draws nothing.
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

import prinonor.common.blocks.tileEntity.TileEntityBallastGravel;
import prinonor.common.core.ModCenter;

@SideOnly(Side.CLIENT)
public class TESRBallastGravel extends TileEntitySpecialRenderer
{
	private static final ResourceLocation texture = new ResourceLocation("prinonor", "textures/blocks/blockBallastGravel.png");
	private static final IModelCustom model = AdvancedModelLoader.loadModel(new ResourceLocation("prinonor", "models/blocks/ballastGravel.obj"));
	/**
	 * The plain or fancy part names are chosen once, when the class loads, from the detailOther
	 * setting.
	 */
	private static final String[] parts = ModCenter.cfg.rendering.detailOther > 0 ? new String[] { "end_fancy", "outer_fancy", "inner_fancy" } : new String[] { "end", "outer", "inner" };


	@Override
	public void func_147500_a(TileEntity ent, double x, double y, double z, float partialTicks)
	{
		if (ent instanceof TileEntityBallastGravel)
		{
			int meta = ent.func_145831_w().func_72805_g(ent.field_145851_c, ent.field_145848_d, ent.field_145849_e);

			if (meta > 0)
			{
				GL11.glPushMatrix();
				GL11.glTranslated(x + 0.5D, y, z + 0.5D);
				// Odd metadata subtracts 180 degrees: 1 gives -90, 2 gives 180, 3 gives 90, 4
				// gives 0, and 5 to 8 repeat that cycle.
				GL11.glRotatef((meta % 2 != 0 ? (meta % 4) * 90f - 180f : (meta % 4) * 90f), 0f, 1f, 0f);

				func_147499_a(texture);

				// Decrementing first maps metadata 1-4 to part 0, 5-8 to part 1 and 9-12 to part
				// 2, the three array entries.
				model.renderPart(parts[--meta / 4]);
				GL11.glPopMatrix();
			}
		}
	}
}
