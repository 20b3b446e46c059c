package prinonor.common.core.handlers;

import cpw.mods.fml.common.FMLCommonHandler;

import net.minecraftforge.common.MinecraftForge;

/**
 * Base of the mod's handlers of game events that come on both buses: Forge's
 * ({@link MinecraftForge#EVENT_BUS}) and FML's ({@link FMLCommonHandler#bus()}), e.g. input and
 * tick events. The client's handler is ClientEventHandler.
 */
public class EventHandler {
	
	/** Registers this handler on both buses. */
	public void register() {
		// Both registrations are needed, because events posted on one bus never reach a handler
		// registered only on the other.
		MinecraftForge.EVENT_BUS.register(this);
		FMLCommonHandler.instance().bus().register(this);
	}
	
}
