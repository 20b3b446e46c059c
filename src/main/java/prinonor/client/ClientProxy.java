package prinonor.client;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.IReloadableResourceManager;

import prinonor.common.core.CommonProxy;

/**
 * The client-only registrations.
 */
@SideOnly(Side.CLIENT)
public class ClientProxy extends CommonProxy{
	
	@Override
	public void init(){
		((IReloadableResourceManager) Minecraft.func_71410_x().func_110442_L()).func_110542_a(ResourceManagerReloadListener.INSTANCE);
	}
	
}
