// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraft.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.util.IChatComponent;
import net.minecraft.world.World;

/** A player on the server; chat sent to it reaches its client. */
public class EntityPlayerMP extends EntityPlayer {
	public EntityPlayerMP(World world, GameProfile profile) {
		super(world, profile);
	}

	@Override
	public void func_145747_a(IChatComponent message) {
		Minecraft mc = Minecraft.func_71410_x();
		// Unlike the game, sends no packet; only the local client's player gets it.
		if (mc.connection != null && mc.connection.field_147369_b == this) {
			mc.field_71439_g.func_145747_a(message);
		}
	}
}
