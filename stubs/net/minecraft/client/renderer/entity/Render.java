// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraft.client.renderer.entity;

import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

/** An entity renderer. */
public abstract class Render {
	/** doRender: draws the entity, x, y, z being its position from the camera. */
	public abstract void func_76986_a(Entity entity, double x, double y, double z, float yaw, float partialTick);

	/** getEntityTexture */
	protected abstract ResourceLocation func_110775_a(Entity entity);
}
