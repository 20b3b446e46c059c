// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraft.server.management;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.mojang.authlib.GameProfile;

import net.minecraft.entity.player.EntityPlayerMP;

/** The server's players and operators. */
public class ServerConfigurationManager {
	public final List<EntityPlayerMP> field_72404_b = new ArrayList<EntityPlayerMP>();
	private final Set<GameProfile> ops = new HashSet<GameProfile>();

	public boolean func_152596_g(GameProfile profile) {
		return ops.contains(profile);
	}

	public void func_152605_a(GameProfile profile) {
		ops.add(profile);
	}
}
