// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package cpw.mods.fml.common;

import cpw.mods.fml.common.eventhandler.EventBus;
import cpw.mods.fml.relauncher.Side;

/** FML's sides: as in FML, code runs on the server side when it runs on a server thread. */
public class FMLCommonHandler {
	private static final FMLCommonHandler INSTANCE = new FMLCommonHandler();

	public static FMLCommonHandler instance() {
		return INSTANCE;
	}

	private final EventBus bus = new EventBus();

	/** FML's own event bus: input and tick events. */
	public EventBus bus() {
		return bus;
	}

	public Side getEffectiveSide() {
		String thread = Thread.currentThread().getName();
		return thread.equals("Server thread") || thread.startsWith("Netty Server IO") ? Side.SERVER : Side.CLIENT;
	}
}
