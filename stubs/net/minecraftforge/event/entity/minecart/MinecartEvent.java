// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraftforge.event.entity.minecart;

import net.minecraft.entity.item.EntityMinecart;
import net.minecraftforge.event.entity.EntityEvent;

public class MinecartEvent extends EntityEvent {
	public final EntityMinecart minecart;

	public MinecartEvent(EntityMinecart minecart) {
		super(minecart);
		this.minecart = minecart;
	}
}
