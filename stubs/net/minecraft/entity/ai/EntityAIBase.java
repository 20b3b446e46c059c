// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraft.entity.ai;

/** A task of an entity's AI. */
public abstract class EntityAIBase {
	/** shouldExecute */
	public abstract boolean func_75250_a();

	/** startExecuting */
	public void func_75249_e() {
	}
}
