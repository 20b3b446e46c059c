// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraft.client.resources;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.ResourceLocation;

/** The client's resources; a reload tells every registered listener. */
public class SimpleReloadableResourceManager implements IReloadableResourceManager {
	private final List<IResourceManagerReloadListener> field_110546_b = new ArrayList<IResourceManagerReloadListener>();

	/** A resource of the game or a mod, from assets/domain/path on the class path. */
	@Override
	public IResource func_110536_a(ResourceLocation location) throws IOException {
		// Looks only on the class path; Minecraft searches the loaded resource packs.
		final String path = "/assets/" + location.func_110624_b() + "/" + location.func_110623_a();
		if (getClass().getResource(path) == null) {
			throw new FileNotFoundException(location.toString());
		}
		return new IResource() {
			@Override
			public InputStream func_110527_b() {
				return SimpleReloadableResourceManager.class.getResourceAsStream(path);
			}
		};
	}

	@Override
	public void func_110542_a(IResourceManagerReloadListener listener) {
		field_110546_b.add(listener);
		listener.func_110549_a(this);
	}

	public List<IResourceManagerReloadListener> getListeners() {
		return field_110546_b;
	}
}
