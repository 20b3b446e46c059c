package prinonor.common.util;

import cpw.mods.fml.common.network.NetworkRegistry;

import net.minecraft.entity.EntityLivingBase;

import prinonor.client.entityFX.EParticles;
import prinonor.common.core.ModCenter;
import prinonor.common.network.packet.PacketParticles;

/**
 * General helpers.
 */
public abstract class Helpers
{

	/**
	 * @return whether the given string is null or empty.
	 */
	public static boolean isUndefined(String s)
	{
		return s == null || s.isEmpty();
	}

	/**
	 * Spawns particles around the target: at once on a client, else on the clients within 64
	 * blocks of it.
	 * 
	 * @param sourceEntityId The entity that caused them, e.g. the train that hit the target.
	 */
	public static void spawnParticles(EParticles type, EntityLivingBase target, int sourceEntityId, int count)
	{
		if (count <= 0)
		{
			return;
		}
		if (target.field_70170_p.field_72995_K)
		{
			type.spawn(target.field_70170_p, target, count);
		}
		else
		{
			ModCenter.snw.sendToAllAround(new PacketParticles(type, target.func_145782_y(), sourceEntityId, count),
					new NetworkRegistry.TargetPoint(target.field_71093_bK, target.field_70165_t, target.field_70163_u, target.field_70161_v, 64D));
		}
	}
}
