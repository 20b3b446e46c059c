// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraftforge.client.event;

import cpw.mods.fml.common.eventhandler.Event;

/** The in-game overlay draws one of its elements. */
public class RenderGameOverlayEvent extends Event {
	public enum ElementType {
		ALL, HELMET, PORTAL, CROSSHAIRS, BOSSHEALTH, ARMOR, HEALTH, FOOD, AIR, HOTBAR, EXPERIENCE, TEXT, HEALTHMOUNT, JUMPBAR, CHAT, PLAYER_LIST, DEBUG;
	}

	public final float partialTicks;
	public final ElementType type;

	public RenderGameOverlayEvent(float partialTicks, ElementType type) {
		this.partialTicks = partialTicks;
		this.type = type;
	}

	/** After the element was drawn. */
	public static class Post extends RenderGameOverlayEvent {
		public Post(float partialTicks, ElementType type) {
			super(partialTicks, type);
		}
	}
}
