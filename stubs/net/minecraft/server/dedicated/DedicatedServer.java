// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraft.server.dedicated;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.World;

public class DedicatedServer extends MinecraftServer {
	public DedicatedServer(World world) {
		super(world);
	}

	@Override
	public boolean func_71262_S() {
		return true;
	}
}
