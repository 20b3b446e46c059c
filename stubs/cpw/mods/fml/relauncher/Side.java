// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package cpw.mods.fml.relauncher;

public enum Side {
	CLIENT, SERVER;
}
