// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraft.client.renderer.texture;

/** Texture filter settings; nothing is drawn here. */
public class TextureUtil {
	/** Sets blur and mipmapping of the bound texture. */
	public static void func_152777_a(boolean blur, boolean mipmap, float level) {
	}

	/** Restores the bound texture's filter settings. */
	public static void func_147945_b() {
	}
}
