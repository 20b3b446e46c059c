// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraft.client.resources;

import java.util.ArrayList;
import java.util.List;

/** The client's resources; a reload tells every registered listener. */
public class SimpleReloadableResourceManager implements IReloadableResourceManager {
	private final List<IResourceManagerReloadListener> field_110546_b = new ArrayList<IResourceManagerReloadListener>();

	@Override
	public void func_110542_a(IResourceManagerReloadListener listener) {
		field_110546_b.add(listener);
		listener.func_110549_a(this);
	}

	public List<IResourceManagerReloadListener> getListeners() {
		return field_110546_b;
	}

	/** Reloads the resources. */
	public void func_110544_f() {
		for (IResourceManagerReloadListener listener : field_110546_b) {
			listener.func_110549_a(this);
		}
	}
}
