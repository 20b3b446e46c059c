// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraftforge.common;

import net.minecraft.entity.item.EntityMinecart;
import net.minecraft.util.AxisAlignedBB;

public interface IMinecartCollisionHandler {
	AxisAlignedBB getMinecartCollisionBox(EntityMinecart cart);
}
