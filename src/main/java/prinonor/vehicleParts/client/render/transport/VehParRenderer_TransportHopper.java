package prinonor.vehicleParts.client.render.transport;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import org.lwjgl.opengl.GL11;

import prinonor.api.vehicles.part.VehParBase;
import prinonor.api.vehicles.part.rendering.IVehiclePartRenderer;
import prinonor.vehicleParts.common.parts.transport.VehParTransportHopper;

/**
 * Draws a hopper wagon's body: four walls sloping in to a narrow floor, with the bulk freight
 * showing at the height that its fill reaches.
 */
@SideOnly(Side.CLIENT)
public class VehParRenderer_TransportHopper extends AVehParRenderer_Transport
{
	/** Half the part's width and height, and half the width of the floor. */
	private static final float W = 0.375F, H = 0.3375F, F = 0.125F;
	
	
	public VehParRenderer_TransportHopper(VehParTransportHopper part)
	{
		// Floor, then the walls from the floor's edges up to the top's, each corner going round.
		super(part, new float[][] {
			{ -F, -H, -F, F, -H, -F, F, -H, F, -F, -H, F },
			{ -F, -H, -F, -W, H, -W, W, H, -W, F, -H, -F }, { F, -H, F, W, H, W, -W, H, W, -F, -H, F },
			{ -F, -H, F, -W, H, W, -W, H, -W, -F, -H, -F }, { F, -H, -F, W, H, -W, W, H, W, F, -H, F } }, 0.35F, 0.3F, 0.25F);
	}
	
	@Override
	public IVehiclePartRenderer copy(VehParBase copyPart)
	{
		// Gives null for a part of any other kind.
		return copyPart instanceof VehParTransportHopper ? new VehParRenderer_TransportHopper((VehParTransportHopper) copyPart) : null;
	}
	
	@Override
	protected void placeFreight(float fill)
	{
		// At fill 0 the freight sits at the floor, -H, and at fill 1 at the top, H. For example,
		// fill 0.5 puts it at 0.
		GL11.glTranslatef(0F, -H + 2F * H * fill, 0F);
	}
}
