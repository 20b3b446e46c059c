// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraft.util;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;

/** A kind of damage, and the entity that dealt it, if any. */
public class DamageSource {
	public final String field_76373_n;

	public DamageSource(String damageType) {
		this.field_76373_n = damageType;
	}

	/** causePlayerDamage */
	public static DamageSource func_76365_a(final EntityPlayer player) {
		return new DamageSource("player") {
			@Override
			public Entity func_76346_g() {
				return player;
			}
		};
	}

	/** getEntity: the entity that dealt the damage, or null. */
	public Entity func_76346_g() {
		return null;
	}
}
