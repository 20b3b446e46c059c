/*
 * Renders a Train by posting a cancellable pre-render event and then drawing each part whose
 * renderer takes part in the current pass. Each part gets its own pushed matrix, and the post
 * event follows. The static renderPass lets the part renderers read the current pass.
 */
package prinonor.api.vehicles.rendering;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.renderer.entity.Render;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Vec3;
import net.minecraftforge.client.MinecraftForgeClient;
import net.minecraftforge.common.MinecraftForge;

import org.lwjgl.opengl.GL11;

import prinonor.api.vehicles.Train;
import prinonor.api.vehicles.VehicleSection;
import prinonor.api.vehicles.event.train.TrainRenderEvent;
import prinonor.api.vehicles.part.VehParBase;
import prinonor.api.vehicles.part.rendering.IVehiclePartRenderer;
import prinonor.api.vehicles.part.util.OrderedPartsList;
import prinonor.api.vehicles.part.util.PartHelper;

/**
 * Draws trains: each part that draws in the current pass, at its place, turned with its section
 * and by its own rotation, and scaled.
 */
@SideOnly(Side.CLIENT)
public class TrainRenderer extends Render {
	
	/** The pass being drawn: 0 opaque, 1 transparent. */
	public static int renderPass;
	
	private static final ResourceLocation TEXTURE = new ResourceLocation("prinonor", "textures/basic/white.png");
	
	
	@Override
	public void func_76986_a(Entity entity, double x, double y, double z, float yaw, float partialTick) {
		Train train = (Train) entity;
		// The pass is stored before the event is posted, so listeners and part renderers see the
		// same pass.
		renderPass = MinecraftForgeClient.getRenderPass();
		// A listener that cancels the pre event suppresses every part and the post event.
		if (MinecraftForge.EVENT_BUS.post(new TrainRenderEvent.Pre(train, partialTick, renderPass))) {
			return;
		}
		renderParts(train, x, y, z, partialTick);
		MinecraftForge.EVENT_BUS.post(new TrainRenderEvent.Post(train));
	}
	
	/** Draws the train's parts with the train's position at x, y, z. */
	protected void renderParts(Train train, double x, double y, double z, float partialTick) {
		// Every part is visited, finished or not; each renderer decides per pass whether it draws.
		for (VehParBase part : train.getVehicleParts(OrderedPartsList.SELECTOR_ANY)) {
			IVehiclePartRenderer renderer = part.getRenderer();
			if (renderer == null || !renderer.renderInPass(renderPass)) {
				continue;
			}
			Vec3 pos = PartHelper.getPosition(part);
			GL11.glPushMatrix();
			// x, y, z place the train relative to the camera, so adding the part's world offset
			// from the train places the part. For example, with x = 3, a part at world x 102 on a
			// train at 100 is drawn at 5.
			GL11.glTranslated(x + pos.field_72450_a - train.field_70165_t, y + pos.field_72448_b - train.field_70163_u, z + pos.field_72449_c - train.field_70161_v);
			VehicleSection section = part.getSection();
			if (section != null) {
				// OpenGL applies the last call first to vertices: the scale, then the part's own
				// x, z and y rotations, then section pitch, then section yaw.
				GL11.glRotatef(-section.getRotationYaw(), 0F, 1F, 0F);
				GL11.glRotatef(section.getRotationPitch(), 0F, 0F, 1F);
			}
			float[] rotation = part.getRotation();
			GL11.glRotatef(rotation[1], 0F, 1F, 0F);
			GL11.glRotatef(rotation[2], 0F, 0F, 1F);
			GL11.glRotatef(rotation[0], 1F, 0F, 0F);
			float[] scale = part.getScale();
			GL11.glScalef(scale[0], scale[1], scale[2]);
			renderer.renderPart(partialTick);
			// Popping restores the matrix, so the next part starts again from the camera-relative
			// origin.
			GL11.glPopMatrix();
		}
	}
	
	@Override
	protected ResourceLocation func_110775_a(Entity entity) {
		return TEXTURE;
	}
	
}
