package prinonor.vehicleParts.client.render.transport;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import org.lwjgl.opengl.GL11;

import prinonor.api.vehicles.part.VehParBase;
import prinonor.api.vehicles.part.rendering.IVehiclePartRenderer;
import prinonor.vehicleParts.common.parts.transport.VehParTransportOpen;

/**
 * Draws an open wagon's body: a floor with low walls, and its blocks as one layer that grows with
 * the fill.
 */
@SideOnly(Side.CLIENT)
public class VehParRenderer_TransportOpen extends AVehParRenderer_Transport
{
	/** Half the part's width and height. */
	private static final float W = 0.375F, H = 0.124375F;
	
	
	public VehParRenderer_TransportOpen(VehParTransportOpen part)
	{
		super(part, new float[][] {
			{ -W, -H, -W, W, -H, -W, W, -H, W, -W, -H, W },
			{ -W, -H, -W, -W, H, -W, W, H, -W, W, -H, -W }, { W, -H, W, W, H, W, -W, H, W, -W, -H, W },
			{ -W, -H, W, -W, H, W, -W, H, -W, -W, -H, -W }, { W, -H, -W, W, H, -W, W, H, W, W, -H, W } }, 0.3F, 0.3F, 0.32F);
	}
	
	@Override
	public IVehiclePartRenderer copy(VehParBase copyPart)
	{
		// Gives null for a part of any other kind.
		return copyPart instanceof VehParTransportOpen ? new VehParRenderer_TransportOpen((VehParTransportOpen) copyPart) : null;
	}
	
	@Override
	protected void placeFreight(float fill)
	{
		// A block is drawn a quarter block big around its centre: it is stretched over the floor and
		// up to the fill's height.
		GL11.glTranslatef(0F, -H, 0F);
		// 2W / 0.25 is 6, so the block spans the 0.75-wide floor. At fill 1 it is 2H / 0.25 ≈
		// 0.995 times as high, so its 0.25 reaches the walls' 0.24875.
		GL11.glScalef(2F * W / 0.25F, 2F * H * fill / 0.25F, 2F * W / 0.25F);
		// Applied to the block first: it lifts the block by half its size, so its bottom, not its
		// centre, rests on the floor.
		GL11.glTranslatef(0F, 0.125F, 0F);
	}
}
