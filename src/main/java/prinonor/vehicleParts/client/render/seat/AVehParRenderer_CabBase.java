/*
 * Base renderer for cab parts: in item views it draws nothing, and otherwise it circles the
 * hovered desk button with a yellow ring when this client's player is the one seated. Each
 * renderPart call clears the part's updateVertexState flag first, even when it then returns early.
 * Only pass 0 is drawn.
 */
package prinonor.vehicleParts.client.render.seat;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.Tessellator;
import net.minecraftforge.client.IItemRenderer;

import org.lwjgl.opengl.GL11;

import prinonor.api.vehicles.part.rendering.IVehiclePartRenderer;
import prinonor.api.vehicles.part.type.cab.PropButton;
import prinonor.vehicleParts.client.render.RenderUtil;
import prinonor.vehicleParts.common.parts.seat.AVehParCabBase;

/**
 * Base of the cab renderers: after the desk, it outlines the button that the seated driver looks
 * at, and it clears the part's request to rebuild cached geometry once the desk has been drawn.
 */
@SideOnly(Side.CLIENT)
public abstract class AVehParRenderer_CabBase implements IVehiclePartRenderer {
	
	protected final AVehParCabBase part;
	
	
	public AVehParRenderer_CabBase(AVehParCabBase part) {
		this.part = part;
	}
	
	@Override
	public boolean renderInPass(int pass) {
		return pass == 0;
	}
	
	@Override
	public void renderPart(float partialTick, boolean simple) {
		// Cleared before the early return, so item renders reset it too.
		part.updateVertexState = false;
		PropButton hovered = part.type_cab.hoveredButton;
		// No ring for item renders, with no hovered button or one without a position, or when the
		// cab's passenger is not this client's player.
		if (simple || hovered == null || !hovered.getHasPosition() || part.type_cab.getPassenger() != Minecraft.func_71410_x().field_71439_g) {
			return;
		}
		float[] pos = hovered.getPosition();
		// The ring is half again as wide as the button.
		float r = hovered.getSize().radius * 1.5F;
		Minecraft.func_71410_x().field_71446_o.func_110577_a(RenderUtil.texture_white);
		// Lighting is off while drawing so that the line keeps its yellow, and is turned back on
		// afterwards.
		GL11.glDisable(GL11.GL_LIGHTING);
		Tessellator tessellator = Tessellator.field_78398_a;
		tessellator.func_78371_b(GL11.GL_LINE_LOOP);
		tessellator.func_78369_a(1F, 1F, 0F, 1F);
		// Sixteen points pi/8 apart close a circle as a line loop; the 0.002 lift sets it just
		// above the button's height.
		for (int i = 0; i < 16; ++i) {
			double angle = Math.PI * i / 8;
			tessellator.func_78377_a(pos[0] + Math.cos(angle) * r, pos[1] + 0.002, pos[2] + Math.sin(angle) * r);
		}
		tessellator.func_78381_a();
		GL11.glEnable(GL11.GL_LIGHTING);
	}
	
	@Override
	public void renderPartItem(IItemRenderer.ItemRenderType type) {
		GL11.glPushMatrix();
		GL11.glScalef(1.5F, 1.5F, 1.5F);
		// With simple true, renderPart only clears the flag and draws no ring.
		renderPart(0F, true);
		GL11.glPopMatrix();
	}
	
}
