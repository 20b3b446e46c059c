/*
 * Draws a vestibule chassis part for a train in one of six variants, chosen by the part's type
 * property: index 0 uses the A groups and index 5 the F groups. Opaque groups are drawn in render
 * pass 0 and window glass in pass 1. Each pass's triangles are built once, captured as a vertex
 * state and replayed on later frames until the part raises its update flag. The item renderer
 * steps through the variants over world time and forces a rebuild on each call.
 */
package prinonor.vehicleParts.client.render.chassis;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.shader.TesselatorVertexState;
import net.minecraftforge.client.IItemRenderer;

import org.lwjgl.opengl.GL11;

import prinonor.api.vehicles.part.VehParBase;
import prinonor.api.vehicles.part.rendering.IVehiclePartRenderer;
import prinonor.api.vehicles.rendering.ObjModelSpeedy;
import prinonor.api.vehicles.rendering.TrainRenderer;
import prinonor.api.vehicles.rendering.VertexStateCreator_Tris;
import prinonor.vehicleParts.client.render.AVehParRendererBase_DBpza;
import prinonor.vehicleParts.client.render.RenderUtil;
import prinonor.vehicleParts.common.parts.chassis.VehParChassisVestibuleDBpza;

/**
 * Vestibule renderer for DBpza.
 * 
 * @see VehParChassisVestibuleDBpza
 */
@SideOnly(Side.CLIENT)
public class VehParRenderer_ChassisVestibuleDBpza extends AVehParRendererBase_DBpza implements IVehiclePartRenderer
{
	/**
	 * Each array holds one model group per variant and is indexed directly by the part's type, so
	 * every array must keep six slots in the same A-to-F order.
	 */
	private static final ObjModelSpeedy.ObjectList[] vestibule_chassis, vestibule_colorA, vestibule_interior, vestibule_stripeBottom, vestibule_stripeTop, vestibule_windows;
	static
	{
		vestibule_chassis = new ObjModelSpeedy.ObjectList[] { model.makeGroup("VestibuleA_Chassis"), model.makeGroup("VestibuleB_Chassis"), model.makeGroup("VestibuleC_Chassis"), model.makeGroup("VestibuleD_Chassis"), model.makeGroup("VestibuleE_Chassis"), model.makeGroup("VestibuleF_Chassis") };
		vestibule_colorA = new ObjModelSpeedy.ObjectList[] { model.makeGroup("VestibuleA_ColorA"), model.makeGroup("VestibuleB_ColorA"), model.makeGroup("VestibuleC_ColorA"), model.makeGroup("VestibuleD_ColorA"), model.makeGroup("VestibuleE_ColorA"), model.makeGroup("VestibuleF_ColorA") };
		vestibule_interior = new ObjModelSpeedy.ObjectList[] { model.makeGroup("VestibuleA_Interior"), model.makeGroup("VestibuleB_Interior"), model.makeGroup("VestibuleC_Interior"), model.makeGroup("VestibuleD_Interior"), model.makeGroup("VestibuleE_Interior"), model.makeGroup("VestibuleF_Interior") };
		vestibule_stripeBottom = new ObjModelSpeedy.ObjectList[] { model.makeGroup("VestibuleA_StripeBottom"), model.makeGroup("VestibuleB_StripeBottom"), model.makeGroup("VestibuleC_StripeBottom"), model.makeGroup("VestibuleD_StripeBottom"), model.makeGroup("VestibuleE_StripeBottom"), model.makeGroup("VestibuleF_StripeBottom") };
		vestibule_stripeTop = new ObjModelSpeedy.ObjectList[] { model.makeGroup("VestibuleA_StripeTop"), model.makeGroup("VestibuleB_StripeTop"), model.makeGroup("VestibuleC_StripeTop"), model.makeGroup("VestibuleD_StripeTop"), model.makeGroup("VestibuleE_StripeTop"), model.makeGroup("VestibuleF_StripeTop") };
		// Variants 0 and 5 have no window group, so these slots are null; renderInPass keeps those
		// types out of pass 1, which is where this array is read.
		vestibule_windows = new ObjModelSpeedy.ObjectList[] { null, model.makeGroup("VestibuleB_Windows"), model.makeGroup("VestibuleC_Windows"), model.makeGroup("VestibuleD_Windows"), model.makeGroup("VestibuleE_Windows"), null };
	}

	
	/**
	 * Part whose type, colours and update flag drive every draw; it is set once in the
	 * constructor.
	 */
	private final VehParChassisVestibuleDBpza part;
	/**
	 * Cached geometry for pass 0 and pass 1; null means the next draw in that pass rebuilds it
	 * from the model.
	 */
	private TesselatorVertexState vertexState_Opaque, vertexState_Transparent;
	

	public VehParRenderer_ChassisVestibuleDBpza(VehParChassisVestibuleDBpza part)
	{
		this.part = part;
	}
	
	
	/**
	 * Returns a renderer bound to the given part, or null when the part is not this vestibule
	 * type.
	 */
	@Override
	public IVehiclePartRenderer copy(VehParBase copyPart)
	{
		if (copyPart instanceof VehParChassisVestibuleDBpza)
		{
			return new VehParRenderer_ChassisVestibuleDBpza((VehParChassisVestibuleDBpza)copyPart);
		}
		return null;
	}
	
	/**
	 * Pass 0 always renders, while pass 1 is allowed only for types 1 to 4, the variants with
	 * windows. For example, type 5 gives true for pass 0 and false for pass 1.
	 */
	@Override
	public boolean renderInPass(int pass)
	{
		int type = part.prop_type.get();
		return (type != 0 && type != 5) || pass == 0;
	}
	
	@Override
	public void renderPart(float partialTick)
	{
		renderPart(partialTick, false);
	}
	
	@Override
	public void renderPart(float partialTick, boolean simple)
	{
		// Both caches are cleared together so that a change of type or colour appears in each pass
		// on its next draw. The flag is reset so that later frames replay the rebuilt caches.
		if (part.updateVertexState)
		{
			vertexState_Opaque = null;
			vertexState_Transparent = null;
			part.updateVertexState = false;
		}
		
		Minecraft.func_71410_x().field_71446_o.func_110577_a(RenderUtil.texture_white);
		Tessellator tessellator = Tessellator.field_78398_a;
		final int type = part.prop_type.get();

		// The branch follows the global render pass, not an argument, so one call only touches one
		// of the two caches.
		switch (TrainRenderer.renderPass)
		{
			case 0 :
				tessellator.func_78371_b(GL11.GL_TRIANGLES);
				
				if (vertexState_Opaque == null)
				{
					// Each colour is set before its group so that the group's vertices take it.
					// Swapping these pairs would paint groups in the wrong colour.
					part.colorOut.apply(tessellator);
					vestibule_chassis[type].render(tessellator);
					part.colorIn.apply(tessellator);
					vestibule_interior[type].render(tessellator);
					part.colorBaseplate.apply(tessellator);
					vestibule_colorA[type].render(tessellator);
					part.colorStripeBottom.apply(tessellator);
					vestibule_stripeBottom[type].render(tessellator);
					part.colorStripeTop.apply(tessellator);
					vestibule_stripeTop[type].render(tessellator);
					
					// The triangles just emitted are kept so that later frames skip the model walk
					// and colour calls.
					vertexState_Opaque = VertexStateCreator_Tris.getVertexState();
				}
				else
					tessellator.func_147565_a(vertexState_Opaque);

				tessellator.func_78381_a();
				break;

			case 1 :
				tessellator.func_78371_b(GL11.GL_TRIANGLES);

				if (vertexState_Transparent == null)
				{
					// Dark grey at 0.75 alpha makes the glass translucent.
					tessellator.func_78369_a(0.15F, 0.15F, 0.15F, 0.75F);
					vestibule_windows[type].render(tessellator);
					
					vertexState_Transparent = VertexStateCreator_Tris.getVertexState();
				}
				else
					tessellator.func_147565_a(vertexState_Transparent);

				tessellator.func_78381_a();
				break;
		}
	}
	
	@Override
	public void renderPartItem(IItemRenderer.ItemRenderType type)
	{
		// World time modulo 120, divided by 20, steps the type through 0 to 5 and holds each
		// variant for 20 ticks. For example, time 1000 gives 40 and then type 2. The update flag
		// below forces both caches to rebuild for the new type.
		long time = Minecraft.func_71410_x().field_71441_e.func_82737_E();
		time %= 120;
		part.prop_type.set((int)(time / 20));
		part.updateVertexState = true;

		// For ENTITY the two transforms compose to an offset of 0.25 on x and z and 0.75 on y,
		// with a scale of 0.9. Other views get an offset of 0.5 and a scale of 0.6.
		GL11.glPushMatrix();
		if (type == IItemRenderer.ItemRenderType.ENTITY)
		{
			GL11.glTranslatef(-0.5F, 0F, -0.5F);
			GL11.glScalef(1.5F, 1.5F, 1.5F);
		}
		GL11.glTranslatef(0.5F, 0.5F, 0.5F);
		GL11.glScalef(0.6F, 0.6F, 0.6F);
		renderPart(1F);
		GL11.glPopMatrix();
	}

}
