// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraftforge.client.event;

import cpw.mods.fml.common.eventhandler.Cancelable;
import cpw.mods.fml.common.eventhandler.Event;

import net.minecraft.entity.EntityLivingBase;

public class RenderLivingEvent extends Event {
	public final EntityLivingBase entity;
	public final double x, y, z;

	public RenderLivingEvent(EntityLivingBase entity, double x, double y, double z) {
		this.entity = entity;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/** A living entity is about to be drawn; cancelled, it is not. */
	@Cancelable
	public static class Pre extends RenderLivingEvent {
		public Pre(EntityLivingBase entity, double x, double y, double z) {
			super(entity, x, y, z);
		}
	}
}
