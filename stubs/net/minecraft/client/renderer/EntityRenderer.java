// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraft.client.renderer;

/** Draws the world; nothing is drawn here. */
public class EntityRenderer {
	/** setupOverlayRendering: projection for drawing the screen's overlay. */
	public void func_78478_c() {
	}

	/** disableLightmap */
	public void func_78483_a(double partialTick) {
	}
}
