// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraft.client.renderer;

import org.lwjgl.opengl.GL13;
import org.lwjgl.opengl.GL14;

public class OpenGlHelper {
	public static int field_77476_b = GL13.GL_TEXTURE1;
	public static float lastBrightnessX, lastBrightnessY;

	/** glBlendFunc, with separate factors for alpha. */
	public static void func_148821_a(int srcColor, int dstColor, int srcAlpha, int dstAlpha) {
		// The game falls back without GL 1.4.
		GL14.glBlendFuncSeparate(srcColor, dstColor, srcAlpha, dstAlpha);
	}

	/** setLightmapTextureCoords */
	public static void func_77475_a(int target, float u, float v) {
		GL13.glMultiTexCoord2f(target, u, v);
		if (target == field_77476_b) {
			lastBrightnessX = u;
			lastBrightnessY = v;
		}
	}
}
