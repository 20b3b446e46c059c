// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraft.client.renderer.entity;

import cpw.mods.fml.client.registry.RenderingRegistry;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.entity.Entity;

/** Hands entities to their renderers. */
public class RenderManager {
	public static final RenderManager field_78727_a = new RenderManager();
	public GameSettings field_78733_k;
	public TextureManager field_78724_e;

	private RenderManager() {
		Minecraft mc = Minecraft.func_71410_x();
		if (mc != null) {
			field_78733_k = mc.field_71474_y;
			field_78724_e = mc.field_71446_o;
		}
	}

	/** renderEntityWithPosYaw: draws the entity with its registered renderer; whether it has one. */
	public boolean func_147939_a(Entity entity, double x, double y, double z, float yaw, float partialTick) {
		Render render = RenderingRegistry.entityRenderers.get(entity.getClass());
		if (render == null) {
			return false;
		}
		render.func_76986_a(entity, x, y, z, yaw, partialTick);
		return true;
	}

	/** renderEntityWithPosYaw, as the code also names it. */
	public boolean func_147940_a(Entity entity, double x, double y, double z, float yaw, float partialTick) {
		return func_147939_a(entity, x, y, z, yaw, partialTick);
	}
}
