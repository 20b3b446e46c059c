// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.util.ResourceLocation;

/** Textures are not drawn here: binding records the texture last bound. */
public class TextureManager {
	private ResourceLocation bound;
	private final Map<ResourceLocation, ITextureObject> textures = new HashMap<ResourceLocation, ITextureObject>();

	public TextureManager() {
		textures.put(TextureMap.field_110575_b, new TextureMap());
		textures.put(TextureMap.field_110576_c, new TextureMap());
	}

	/** getResourceLocation: the atlas of a sprite number, 0 for blocks. */
	public ResourceLocation func_130087_a(int spriteNumber) {
		return spriteNumber == 0 ? TextureMap.field_110575_b : TextureMap.field_110576_c;
	}

	/** getTexture, or null if it is not loaded. */
	public ITextureObject func_110581_b(ResourceLocation location) {
		return textures.get(location);
	}

	public void func_110577_a(ResourceLocation texture) {
		// Only records the location; Minecraft also loads and binds it.
		bound = texture;
	}
}
