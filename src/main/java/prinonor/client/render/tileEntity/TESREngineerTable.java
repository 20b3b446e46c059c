/*
 * Draws the engineer's table model for engineer table tile entities only, with its texture bound.
 * The model is centred in its block, turned a quarter turn about y per metadata step and flipped
 * over.
 */
package prinonor.client.render.tileEntity;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

import prinonor.client.render.tileEntity.models.ModelEngineerTable;
import prinonor.common.blocks.tileEntity.TileEntityEngineerTable;

/**
 * Draws the engineer's table, turned as its metadata says.
 */
@SideOnly(Side.CLIENT)
public class TESREngineerTable extends TileEntitySpecialRenderer
{
	private static final ResourceLocation texture = new ResourceLocation("prinonor", "textures/blocks/engineerTable.png");
	private final ModelEngineerTable model = new ModelEngineerTable();


	@Override
	public void func_147500_a(TileEntity tileEntity, double x, double y, double z, float partialTicks)
	{
		if (!(tileEntity instanceof TileEntityEngineerTable))
		{
			return;
		}
		func_147499_a(texture);
		GL11.glPushMatrix();
		// The model is built upside down, its floor at y = 8 pixels.
		GL11.glTranslated(x + 0.5D, y + 0.5D, z + 0.5D);
		// For example, metadata 3 gives 270 degrees.
		GL11.glRotatef(tileEntity.func_145832_p() * 90.0F, 0.0F, 1.0F, 0.0F);
		GL11.glRotatef(180.0F, 0.0F, 0.0F, 1.0F);
		// The scale 0.0625, one sixteenth, turns the model's pixel units into blocks.
		model.func_78088_a(null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0625F);
		GL11.glPopMatrix();
	}
}
