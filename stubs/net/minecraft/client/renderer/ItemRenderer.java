// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraft.client.renderer;

/** Held item rendering; nothing is drawn here. */
public class ItemRenderer {
	/** renderItemIn2D: an icon drawn as a thin slab. */
	public static void func_78439_a(Tessellator tessellator, float maxU, float minV, float minU, float maxV, int width, int height, float thickness) {
	}
}
