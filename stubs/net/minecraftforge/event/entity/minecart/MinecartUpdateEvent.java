// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraftforge.event.entity.minecart;

import net.minecraft.entity.item.EntityMinecart;

public class MinecartUpdateEvent extends MinecartEvent {
	public final float x, y, z;

	public MinecartUpdateEvent(EntityMinecart minecart, float x, float y, float z) {
		super(minecart);
		this.x = x;
		this.y = y;
		this.z = z;
	}
}
