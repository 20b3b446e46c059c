// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraft.command;

import net.minecraft.entity.Entity;

/** Chooses entities. */
public interface IEntitySelector {
	/** isEntityApplicable */
	boolean func_82704_a(Entity entity);
}
