// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraftforge.client.event;

import cpw.mods.fml.common.eventhandler.Cancelable;
import cpw.mods.fml.common.eventhandler.Event;

/** The first-person hand is about to be drawn; cancelled, it is not. */
@Cancelable
public class RenderHandEvent extends Event {
	public final float partialTicks;

	public RenderHandEvent(float partialTicks) {
		this.partialTicks = partialTicks;
	}
}
