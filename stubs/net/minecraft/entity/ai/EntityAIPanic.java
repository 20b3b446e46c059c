// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityLivingBase;

/** Runs away once the entity has been attacked. */
public class EntityAIPanic extends EntityAIBase {
	private final EntityLivingBase entity;

	public EntityAIPanic(EntityLivingBase entity, double speed) {
		this.entity = entity;
	}

	@Override
	public boolean func_75250_a() {
		// Minecraft also panics when burning, and needs somewhere to flee.
		return entity.func_70643_av() != null;
	}
}
