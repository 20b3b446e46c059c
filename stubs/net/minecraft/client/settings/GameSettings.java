// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraft.client.settings;

public class GameSettings {
	/** showDebugInfo: the debug screen (F3) is shown. */
	public boolean field_74330_P;
}
