/*
 * Renders a seat as a padded box in its padding colour and, outside item views, the entity sitting
 * in it. While drawing the passenger it sets the static bypassEventCancellation flag and clears it
 * again, so that code elsewhere can tell this draw apart from the entity's own one. Items are
 * shown at 1.5 times size.
 */
package prinonor.vehicleParts.client.render.seat;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.Entity;

import prinonor.api.vehicles.part.VehParBase;
import prinonor.api.vehicles.part.rendering.IVehiclePartRenderer;
import prinonor.vehicleParts.client.render.AVehParRenderer_Plain;
import prinonor.vehicleParts.client.render.RenderUtil;
import prinonor.vehicleParts.client.render.basic.VehParRenderer_Basic;
import prinonor.vehicleParts.common.parts.seat.VehParSeat;

/**
 * Draws a seat as a padded block, and its passenger sitting on it, turned with the train.
 */
@SideOnly(Side.CLIENT)
public class VehParRenderer_Seat extends AVehParRenderer_Plain
{
	/** Set while the seat draws its passenger, whose own rendering is otherwise left out. */
	public static boolean bypassEventCancellation;
	
	private final VehParSeat part;
	
	
	public VehParRenderer_Seat(VehParSeat part)
	{
		super(1.5F);
		this.part = part;
	}
	
	@Override
	public IVehiclePartRenderer copy(VehParBase copyPart)
	{
		return copyPart instanceof VehParSeat ? new VehParRenderer_Seat((VehParSeat) copyPart) : null;
	}
	
	@Override
	public void renderPart(float partialTick, boolean simple)
	{
		Minecraft.func_71410_x().field_71446_o.func_110577_a(RenderUtil.texture_white);
		Tessellator tessellator = Tessellator.field_78398_a;
		tessellator.func_78382_b();
		part.color_padding.apply(tessellator);
		// Half height of the box; the passenger is lowered by it too, so it sits on the box's top
		// rather than its centre.
		float h = 0.25F;
		// Half width 0.25 and half height 0.25 give a box half a block on each side.
		VehParRenderer_Basic.addBox(tessellator, 0.25F, h);
		tessellator.func_78381_a();
		
		Entity passenger = part.type_seat.getPassenger();
		// Item renders leave the passenger out.
		if (passenger != null && !simple)
		{
			bypassEventCancellation = true;
			// Drawn at the seat's origin with yaw 0, so the seat's current transform sets where
			// the passenger is and which way it faces.
			RenderManager.field_78727_a.func_147939_a(passenger, 0.0D, part.type_seat.getMountedYOffset() + passenger.func_70033_W() - h, 0.0D, 0F, partialTick);
			bypassEventCancellation = false;
		}
	}
}
