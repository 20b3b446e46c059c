/*
 * Draws a diesel engine part for a train, built from begin, middle and end sections of one shared
 * model according to the part's piece count. All of its geometry is opaque and drawn only in
 * render pass 0. The triangles are built once, with the tessellator offset set for each section,
 * then captured as a vertex state and replayed on later frames until the part's update flag asks
 * for a rebuild. The item renderer places and scales the same geometry for inventory and
 * dropped-item views.
 */
package prinonor.vehicleParts.client.render.engine;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.shader.TesselatorVertexState;
import net.minecraftforge.client.IItemRenderer;

import org.lwjgl.opengl.GL11;

import prinonor.api.vehicles.part.VehParBase;
import prinonor.api.vehicles.part.rendering.IVehiclePartRenderer;
import prinonor.api.vehicles.rendering.ObjModelSpeedy;
import prinonor.api.vehicles.rendering.VertexStateCreator_Tris;
import prinonor.vehicleParts.client.render.RenderUtil;
import prinonor.vehicleParts.common.parts.engine.VehParEngineDieselF7;

public class VehParRenderer_EngineDieselF7 implements IVehiclePartRenderer
{
	/**
	 * The model and its section groups are static and shared by every instance; only the cached
	 * vertex state belongs to each renderer.
	 */
	private static final ObjModelSpeedy model = new ObjModelSpeedy("prinonor", "models/vehicleParts/ModelTrainPart_engineDiesel");
	private static final ObjModelSpeedy.ObjectList begin_base, begin_cylinders, begin_detail, begin_tank;
	private static final ObjModelSpeedy.ObjectList middle_base, middle_cylinders, middle_detail, middle_tank;
	private static final ObjModelSpeedy.ObjectList end_base, end_cylinders, end_detail, end_tank;
	static
	{
		begin_base = model.makeGroup("Begin_Base");
		begin_cylinders = model.makeGroup("Begin_Cylinders");
		begin_detail = model.makeGroup("Begin_Detail");
		begin_tank = model.makeGroup("Begin_Tank");
		middle_base = model.makeGroup("Middle_Base");
		middle_cylinders = model.makeGroup("Middle_Cylinders");
		middle_detail = model.makeGroup("Middle_Detail");
		middle_tank = model.makeGroup("Middle_Tank");
		end_base = model.makeGroup("End_Base");
		end_cylinders = model.makeGroup("End_Cylinders");
		end_detail = model.makeGroup("End_Detail");
		end_tank = model.makeGroup("End_Tank");
	}


	private final VehParEngineDieselF7 part;
	/**
	 * Cached geometry for this part; null means the next call rebuilds it from the model.
	 */
	private TesselatorVertexState vertexState;


	/**
	 * Creates a renderer for an instance of {@link VehParEngineDieselF7}.
	 */
	public VehParRenderer_EngineDieselF7(VehParEngineDieselF7 part)
	{
		this.part = part;
	}

	/**
	 * Returns a renderer bound to the given part, or null when the part is not this engine type.
	 */
	@Override
	public IVehiclePartRenderer copy(VehParBase copyPart)
	{
		if (copyPart instanceof VehParEngineDieselF7)
		{
			return new VehParRenderer_EngineDieselF7((VehParEngineDieselF7)copyPart);
		}
		return null;
	}

	/**
	 * The engine has no translucent groups, so it only uses pass 0.
	 */
	@Override
	public boolean renderInPass(int pass)
	{
		return pass == 0;
	}

	@Override
	public void renderPart(float partialTick)
	{
		renderPart(partialTick, false);
	}

	@Override
	public void renderPart(float partialTick, boolean simple)
	{
		// The part sets this flag to drop the cache, so a changed piece count is drawn on the next
		// frame.
		if (part.updateVertexState)
		{
			// Reset vertex state.
			vertexState = null;
			part.updateVertexState = false;
		}
		// The piece count chooses the layout. A count of 1 places the begin and end sections at x
		// -0.5 and +0.5. A count of 2 adds a middle section at 0 and moves begin and end out to -1
		// and +1. Any other count emits no sections.
		int length = part.pieces.get();

		// Bind `white` texture.
		Minecraft.func_71410_x().field_71446_o.func_110577_a(RenderUtil.texture_white);

		// Get `Tessellator` instance, and begin drawing.
		Tessellator tessellator = Tessellator.field_78398_a;
		tessellator.func_78371_b(GL11.GL_TRIANGLES);

		if (vertexState == null)
		{
			switch (length)
			{
				case 1 :
					// Begin
					tessellator.func_78373_b(-0.5, 0.0, 0.0);
					// Each group gets its own opaque grey: base 0.25, cylinders 0.45, detail 0.55
					// and tank 0.2, repeated in the same order for every section.
					tessellator.func_78369_a(0.25F, 0.25F, 0.25F, 1.0F);
					begin_base.render(tessellator);
					tessellator.func_78369_a(0.45F, 0.45F, 0.45F, 1.0F);
					begin_cylinders.render(tessellator);
					tessellator.func_78369_a(0.55F, 0.55F, 0.55F, 1.0F);
					begin_detail.render(tessellator);
					tessellator.func_78369_a(0.2F, 0.2F, 0.2F, 1.0F);
					begin_tank.render(tessellator);

					// End
					tessellator.func_78373_b(0.5, 0.0, 0.0);
					tessellator.func_78369_a(0.25F, 0.25F, 0.25F, 1.0F);
					end_base.render(tessellator);
					tessellator.func_78369_a(0.45F, 0.45F, 0.45F, 1.0F);
					end_cylinders.render(tessellator);
					tessellator.func_78369_a(0.55F, 0.55F, 0.55F, 1.0F);
					end_detail.render(tessellator);
					tessellator.func_78369_a(0.2F, 0.2F, 0.2F, 1.0F);
					end_tank.render(tessellator);
					break;

				case 2 :
					// Middle
					tessellator.func_78373_b(0.0, 0.0, 0.0);
					tessellator.func_78369_a(0.25F, 0.25F, 0.25F, 1.0F);
					middle_base.render(tessellator);
					tessellator.func_78369_a(0.45F, 0.45F, 0.45F, 1.0F);
					middle_cylinders.render(tessellator);
					tessellator.func_78369_a(0.55F, 0.55F, 0.55F, 1.0F);
					middle_detail.render(tessellator);
					tessellator.func_78369_a(0.2F, 0.2F, 0.2F, 1.0F);
					middle_tank.render(tessellator);

					// Begin
					tessellator.func_78373_b(-1.0, 0.0, 0.0);
					tessellator.func_78369_a(0.25F, 0.25F, 0.25F, 1.0F);
					begin_base.render(tessellator);
					tessellator.func_78369_a(0.45F, 0.45F, 0.45F, 1.0F);
					begin_cylinders.render(tessellator);
					tessellator.func_78369_a(0.55F, 0.55F, 0.55F, 1.0F);
					begin_detail.render(tessellator);
					tessellator.func_78369_a(0.2F, 0.2F, 0.2F, 1.0F);
					begin_tank.render(tessellator);

					// End
					tessellator.func_78373_b(1.0, 0.0, 0.0);
					tessellator.func_78369_a(0.25F, 0.25F, 0.25F, 1.0F);
					end_base.render(tessellator);
					tessellator.func_78369_a(0.45F, 0.45F, 0.45F, 1.0F);
					end_cylinders.render(tessellator);
					tessellator.func_78369_a(0.55F, 0.55F, 0.55F, 1.0F);
					end_detail.render(tessellator);
					tessellator.func_78369_a(0.2F, 0.2F, 0.2F, 1.0F);
					end_tank.render(tessellator);
					break;
			}
			// The offset goes back to zero before capture so that the shared tessellator does not
			// keep shifting vertices drawn later.
			tessellator.func_78373_b(0.0, 0.0, 0.0);
			vertexState = VertexStateCreator_Tris.getVertexState();
		}
		else
		{
			// Replays the cached vertices, which skips the model walk, the offsets and the colour
			// calls.
			tessellator.func_147565_a(vertexState);
		}
		tessellator.func_78381_a();
	}

	@Override
	public void renderPartItem(IItemRenderer.ItemRenderType type)
	{
		GL11.glPushMatrix();
		// The ENTITY view is offset by 0.25 and scaled by 1.5, and other views are centred at 0.5
		// and scaled by 0.45. The part's state is not changed here, so the cached geometry is
		// reused.
		if (type == IItemRenderer.ItemRenderType.ENTITY)
		{
			GL11.glTranslatef(0.25F, 0F, 0.25F);
			GL11.glScalef(1.5F, 1.5F, 1.5F);
		}
		else
		{
			GL11.glTranslatef(0.5F, 0.5F, 0.5F);
			GL11.glScalef(0.45F, 0.45F, 0.45F);
		}
		renderPart(1F);
		GL11.glPopMatrix();
	}

}
