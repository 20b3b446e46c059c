/*
 * Faces of a low platform box running from x 0 to 1, y 0 to getHeight(), and z 0 to the edge. Each
 * render method passes renderFace four corners and a normal. The +z edge lies at 0.625 plus one
 * offset at x 0 and another at x 1, so every face touching the edge can slant to follow a curving
 * track. Subclasses change the height or reshape single faces.
 */
package prinonor.common.blocks.platforms;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.renderer.Tessellator;
import net.minecraft.util.IIcon;

import prinonor.common.blocks.tileEntity.TileEntityPlatform;

/**
 * Low platform: a block of the platform's height whose edge towards the track (+z, 0.625 deep)
 * moves by the edge offsets at its two ends, at x 0 and x 1.
 */
public class Default_L extends TileEntityPlatform.APlatformType
{
	/** @return the edge's z at x 0 or x 1. */
	protected static double edge(float offset)
	{
		// An offset of 0.1 moves the edge to z 0.725, and a negative offset pulls it back towards
		// z 0.
		return 0.625D + offset;
	}
	
	@Override
	@SideOnly(Side.CLIENT)
	protected void renderNegX(Tessellator tessellator, IIcon icon, float offsetNegZ, float offsetPosZ)
	{
		double h = getHeight(), e = edge(offsetNegZ);
		// The −x side uses only the offset at x 0, so its width is that end's edge depth.
		renderFace(tessellator, icon, new double[] { 0, 0, 0 }, new double[] { 0, 0, e }, new double[] { 0, h, e }, new double[] { 0, h, 0 }, -1, 0, 0);
	}
	
	@Override
	@SideOnly(Side.CLIENT)
	protected void renderPosX(Tessellator tessellator, IIcon icon, float offsetNegZ, float offsetPosZ)
	{
		double h = getHeight(), e = edge(offsetPosZ);
		renderFace(tessellator, icon, new double[] { 1, 0, e }, new double[] { 1, 0, 0 }, new double[] { 1, h, 0 }, new double[] { 1, h, e }, 1, 0, 0);
	}
	
	@Override
	@SideOnly(Side.CLIENT)
	protected void renderNegY(Tessellator tessellator, IIcon icon, float offsetNegZ, float offsetPosZ)
	{
		// The bottom's edge runs from the x 0 depth to the x 1 depth; offsets 0 and 0.2 give a
		// trapezoid with edges at 0.625 and 0.825.
		renderFace(tessellator, icon, new double[] { 0, 0, 0 }, new double[] { 1, 0, 0 }, new double[] { 1, 0, edge(offsetPosZ) }, new double[] { 0, 0, edge(offsetNegZ) }, 0, -1, 0);
	}
	
	@Override
	@SideOnly(Side.CLIENT)
	protected void renderPosY(Tessellator tessellator, IIcon icon, float offsetNegZ, float offsetPosZ)
	{
		double h = getHeight();
		renderFace(tessellator, icon, new double[] { 0, h, edge(offsetNegZ) }, new double[] { 1, h, edge(offsetPosZ) }, new double[] { 1, h, 0 }, new double[] { 0, h, 0 }, 0, 1, 0);
	}
	
	@Override
	@SideOnly(Side.CLIENT)
	protected void renderNegZ(Tessellator tessellator, IIcon icon, float offsetNegZ, float offsetPosZ)
	{
		double h = getHeight();
		// The back face lies at z 0 and never moves with the offsets.
		renderFace(tessellator, icon, new double[] { 1, 0, 0 }, new double[] { 0, 0, 0 }, new double[] { 0, h, 0 }, new double[] { 1, h, 0 }, 0, 0, -1);
	}
	
	@Override
	@SideOnly(Side.CLIENT)
	protected void renderPosZ(Tessellator tessellator, IIcon icon, float offsetNegZ, float offsetPosZ)
	{
		double h = getHeight();
		// The edge face slants between the two end depths, matching the widths of the side faces.
		renderFace(tessellator, icon, new double[] { 0, 0, edge(offsetNegZ) }, new double[] { 1, 0, edge(offsetPosZ) }, new double[] { 1, h, edge(offsetPosZ) }, new double[] { 0, h, edge(offsetNegZ) }, 0, 0, 1);
	}
}
