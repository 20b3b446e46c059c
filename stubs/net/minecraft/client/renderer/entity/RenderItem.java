// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraft.client.renderer.entity;

import net.minecraft.util.IIcon;

public class RenderItem {
	private static final RenderItem instance = new RenderItem();

	public static RenderItem getInstance() {
		return instance;
	}

	/** renderIcon; nothing is drawn here. */
	public void func_94149_a(int x, int y, IIcon icon, int width, int height) {
	}
}
