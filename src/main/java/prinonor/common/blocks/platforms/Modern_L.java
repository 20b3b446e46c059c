/*
 * Low platform reshaped to draw an overhanging lip. The top is pushed out by the overhang, and the
 * edge face is split into a lower wall, the lip's underside and the lip's front.
 */
package prinonor.common.blocks.platforms;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.renderer.Tessellator;
import net.minecraft.util.IIcon;

/**
 * Low platform whose top slab overhangs the edge by a tenth of a block.
 */
public class Modern_L extends Default_L
{
	private static final double OVERHANG = 0.1D;
	
	@Override
	@SideOnly(Side.CLIENT)
	protected void renderPosY(Tessellator tessellator, IIcon icon, float offsetNegZ, float offsetPosZ)
	{
		// Both ends move by the overhang, so with zero offsets the top reaches z 0.725 and meets
		// the lip's front face.
		super.renderPosY(tessellator, icon, offsetNegZ + (float) OVERHANG, offsetPosZ + (float) OVERHANG);
	}
	
	@Override
	@SideOnly(Side.CLIENT)
	protected void renderPosZ(Tessellator tessellator, IIcon icon, float offsetNegZ, float offsetPosZ)
	{
		// The wall stops at s, the height minus 0.1; for the 0.75 height of the medium subclass,
		// the lip's underside sits at 0.65.
		double h = getHeight(), s = h - OVERHANG, e0 = edge(offsetNegZ), e1 = edge(offsetPosZ);
		renderFace(tessellator, icon, new double[] { 0, 0, e0 }, new double[] { 1, 0, e1 }, new double[] { 1, s, e1 }, new double[] { 0, s, e0 }, 0, 0, 1);
		renderFace(tessellator, icon, new double[] { 0, s, e0 }, new double[] { 1, s, e1 }, new double[] { 1, s, e1 + OVERHANG }, new double[] { 0, s, e0 + OVERHANG }, 0, -1, 0);
		renderFace(tessellator, icon, new double[] { 0, s, e0 + OVERHANG }, new double[] { 1, s, e1 + OVERHANG }, new double[] { 1, h, e1 + OVERHANG }, new double[] { 0, h, e0 + OVERHANG }, 0, 0, 1);
	}
}
