// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraft.client.resources;

import java.io.IOException;
import java.io.InputStream;

import net.minecraft.util.ResourceLocation;

/** A source of resources. */
public interface IResourcePack {
	/** getInputStream */
	InputStream func_110590_a(ResourceLocation location) throws IOException;

	/** resourceExists */
	boolean func_110589_b(ResourceLocation location);
}
