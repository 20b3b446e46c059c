// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraft.entity;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;

/** A living entity: it has health, and dies when damage takes it to 0. */
public abstract class EntityLivingBase extends Entity {
	public float field_70759_as;
	public float field_70701_bs;
	private float health = 20.0F;
	private EntityLivingBase revengeTarget;

	public EntityLivingBase(World world) {
		super(world);
	}

	/** getHealth */
	public float func_110143_aJ() {
		return health;
	}

	@Override
	public boolean func_70089_S() {
		return !field_70128_L && health > 0.0F;
	}

	/** Takes the damage off the health, unless the entity is invulnerable or dead. */
	@Override
	public boolean func_70097_a(DamageSource source, float amount) {
		if (func_85032_ar() || !func_70089_S() || amount <= 0.0F) {
			return false;
		}
		health = Math.max(0.0F, health - amount);
		if (health <= 0.0F) {
			func_70106_y();
		}
		return true;
	}

	/** setRevengeTarget */
	public void func_70604_c(EntityLivingBase target) {
		revengeTarget = target;
	}

	/** getAITarget */
	public EntityLivingBase func_70643_av() {
		return revengeTarget;
	}

	@Override
	protected void func_70088_a() {
	}

	@Override
	protected void func_70037_a(NBTTagCompound nbt) {
	}

	@Override
	protected void func_70014_b(NBTTagCompound nbt) {
	}
}
