/*
 * Draws a pile of track parts on a block, choosing the model and texture from the meta value and
 * rotating by its low part. The pile size stored in the tile sets how many numbered parts are
 * drawn.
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

import prinonor.common.blocks.tileEntity.TileEntityTrackDecoration;

@SideOnly(Side.CLIENT)
public class TESRTrackDecoration extends TileEntitySpecialRenderer
{
	/**
	 * Textures
	 */
	private static final ResourceLocation[] textures =
	{
		new ResourceLocation("prinonor", "textures/tracks/Track_straight_wood.png"),
		new ResourceLocation("prinonor", "textures/tracks/Track_straight_concrete.png")
	};

	/**
	 * Models
	 */
	private static final IModelCustom[] models =
	{
		AdvancedModelLoader.loadModel(new ResourceLocation("prinonor", "models/tracks/ModelTrack_decoration_pileRails.obj")),
		AdvancedModelLoader.loadModel(new ResourceLocation("prinonor", "models/tracks/ModelTrack_decoration_pileTies.obj"))
	};


	@Override
	public void func_147500_a(TileEntity tileEntity, double x, double y, double z, float partialTick)
	{
		int meta = tileEntity.func_145831_w().func_72805_g(tileEntity.field_145851_c, tileEntity.field_145848_d, tileEntity.field_145849_e);
		if (tileEntity instanceof TileEntityTrackDecoration)
		{
			// meta/4 of 0 or 1 picks models[1], and 2 or more picks models[0]. The texture is
			// index 0 only when meta/4 is 0. E.g. meta 6 gives models[1], textures[1] and 90*(6%4)
			// = 180 degrees.
			IModelCustom model = models[meta / 4 < 2 ? 1 : 0];
			func_147499_a(textures[meta / 4 == 0 ? 0 : 1]);
			GL11.glPushMatrix();
			{
				GL11.glTranslated(x + 0.5D, y, z + 0.5D);
				GL11.glRotatef(90F * (meta % 4), 0F, 1F, 0F);
				// The bound is inclusive, so a pile size of n draws tie0 through tien, n+1 parts.
				for (int i = 0; i <= ((TileEntityTrackDecoration)tileEntity).getPileSize(); ++i)
				{
					GL11.glPushMatrix();
					{
						model.renderPart("tie"+i);
					}
					GL11.glPopMatrix();
				}
			}
			GL11.glPopMatrix();
		}
	}

}
