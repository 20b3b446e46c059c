// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraft.entity;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;

/** A living entity: it has health, and dies when damage takes it to 0. */
public abstract class EntityLivingBase extends Entity {
	/** rotationYawHead, prevRotationYawHead and renderYawOffset */
	public float field_70759_as, field_70758_at, field_70761_aq;
	/** isSwingInProgress */
	public boolean field_82175_bq;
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

	/** Takes the damage off the health, unless the entity is invulnerable or dead, or a handler of {@link LivingAttackEvent} cancels it. */
	@Override
	public boolean func_70097_a(DamageSource source, float amount) {
		if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) {
			return false;
		}
		if (func_85032_ar() || !func_70089_S() || amount <= 0.0F) {
			return false;
		}
		// Unlike Minecraft, armour, hurt cooldown and revenge target are skipped, and 0 health
		// removes at once.
		health = Math.max(0.0F, health - amount);
		if (health <= 0.0F) {
			func_70106_y();
		}
		return true;
	}

	/** swingItem */
	public void func_71038_i() {
		field_82175_bq = true;
	}

	/** setRotationYawHead */
	public void func_70034_d(float yaw) {
		field_70759_as = yaw;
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
