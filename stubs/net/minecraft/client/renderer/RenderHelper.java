// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraft.client.renderer;

/** Lighting for drawing items and entities; nothing is drawn here. */
public class RenderHelper {
	/** enableStandardItemLighting */
	public static void func_74519_b() {
	}

	/** disableStandardItemLighting */
	public static void func_74518_a() {
	}
}
