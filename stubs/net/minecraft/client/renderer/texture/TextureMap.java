// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraft.client.renderer.texture;

import net.minecraft.util.IIcon;
import net.minecraft.util.ResourceLocation;

/** An atlas of sprites; every sprite here spans the whole atlas. */
public class TextureMap implements ITextureObject {
	public static final ResourceLocation field_110575_b = new ResourceLocation("textures/atlas/blocks.png");
	public static final ResourceLocation field_110576_c = new ResourceLocation("textures/atlas/items.png");

	/** getAtlasSprite */
	public IIcon func_110572_b(String name) {
		// Any name gives a new full-atlas sprite, unlike Minecraft's registered ones.
		return new IIcon() {
			public float func_94209_e() {
				return 0.0F;
			}

			public float func_94212_f() {
				return 1.0F;
			}

			public float func_94206_g() {
				return 0.0F;
			}

			public float func_94210_h() {
				return 1.0F;
			}

			public float func_94214_a(double u) {
				return (float) (u / 16.0D);
			}

			public float func_94207_b(double v) {
				return (float) (v / 16.0D);
			}

			public int func_94211_a() {
				return 16;
			}

			public int func_94216_b() {
				return 16;
			}
		};
	}
}
