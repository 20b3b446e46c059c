package prinonor.common.util;

import cpw.mods.fml.common.network.NetworkRegistry;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.Vec3;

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
	 * @return whether the block at x, y, z is within the player's usable range of 8 blocks, as
	 *         for any inventory block.
	 */
	public static boolean isWithinReach(EntityPlayer player, int x, int y, int z)
	{
		return isWithinReach(player, Vec3.func_72443_a(x + 0.5D, y + 0.5D, z + 0.5D));
	}

	/**
	 * @return whether the point is within the player's usable range of 8 blocks.
	 */
	public static boolean isWithinReach(EntityPlayer player, Vec3 point)
	{
		return player.func_70092_e(point.field_72450_a, point.field_72448_b, point.field_72449_c) <= 64.0D;
	}

	/**
	 * Gives the stack to the player; what the inventory can't take falls at the player's feet, on
	 * the server.
	 */
	public static void giveOrDrop(EntityPlayer player, ItemStack stack)
	{
		if (!player.field_71071_by.func_70441_a(stack) && !player.field_70170_p.field_72995_K)
		{
			player.func_71019_a(stack, false);
		}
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
