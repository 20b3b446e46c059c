package prinonor.client.render.tileEntity;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.model.AdvancedModelLoader;
import net.minecraftforge.client.model.IModelCustom;

import org.lwjgl.opengl.GL11;

/**
 * A backfall class for Tile Entity Special Renderers. Draws a question mark if something goes wrong.
 */
@SideOnly(Side.CLIENT)
public abstract class ABackfallTESR extends TileEntitySpecialRenderer
{
	/**
	 * The model and texture load once, at class initialisation, and are shared by every subclass.
	 */
	private static final IModelCustom modelMissing = AdvancedModelLoader.loadModel(new ResourceLocation("prinonor", "models/blocks/missing.obj"));
	private static final ResourceLocation texture = new ResourceLocation("prinonor", "textures/blocks/missing.png");


	/**
	 * Render a <b>question mark</b> at the given position.
	 */
	public void renderQuestionMark(double x, double y, double z)
	{
		Minecraft.func_71410_x().field_71446_o.func_110577_a(texture);

		GL11.glPushMatrix();
		// The model is centred on the block horizontally and stands on the block's base.
		GL11.glTranslated(x + 0.5D, y, z + 0.5D);

		modelMissing.renderAll();

		GL11.glPopMatrix();
	}
}
