// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraft.client.multiplayer;

/** The client's side of the player's actions on the server. */
public class PlayerControllerMP {
	/** creative mode, which reaches further. */
	public boolean creative;

	/** getBlockReachDistance */
	public float func_78757_d() {
		return creative ? 5.0F : 4.5F;
	}
}
