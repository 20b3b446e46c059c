// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraft.client.entity;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.IChatComponent;
import net.minecraft.world.World;

/** The client's own player; chat sent to it shows in the client's chat. */
public class EntityClientPlayerMP extends EntityPlayer {
	public EntityClientPlayerMP(World world, GameProfile profile) {
		super(world, profile);
	}

	/** closeScreen */
	public void func_71053_j() {
		// Unlike the game, no packet is sent.
		Minecraft.func_71410_x().func_147108_a(null);
	}

	@Override
	public void func_145747_a(IChatComponent message) {
		Minecraft.func_71410_x().field_71456_v.func_146158_b().func_146227_a(message);
	}
}
