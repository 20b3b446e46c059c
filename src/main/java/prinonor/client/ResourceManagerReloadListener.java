/*
 * Records when the client resource manager last reloaded. The single INSTANCE receives the reload
 * callback and stores the current wall-clock milliseconds, and getLastReloadTime returns that
 * value, which is 0 until the first reload.
 */
package prinonor.client;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.resources.IResourceManager;
import net.minecraft.client.resources.IResourceManagerReloadListener;

@SideOnly(Side.CLIENT)
public final class ResourceManagerReloadListener implements IResourceManagerReloadListener {

	public static final ResourceManagerReloadListener INSTANCE = new ResourceManagerReloadListener();

	@SideOnly(Side.CLIENT)
	private long lastResourceManagerReload;

	private ResourceManagerReloadListener() {}

	@SideOnly(Side.CLIENT)
	public static long getLastReloadTime() {
		return INSTANCE.lastResourceManagerReload;
	}

	@Override
	public void func_110549_a(IResourceManager resourceManager) {
		lastResourceManagerReload = System.currentTimeMillis();
	}

}
