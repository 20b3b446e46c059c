// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraft.client.settings;

/** The client's options, at their defaults. */
public class GameSettings {
	/** showDebugInfo: the debug screen (F3) is shown. */
	public boolean field_74330_P;
	/** fancyGraphics */
	public boolean field_74347_j = true;
	/** renderDistanceChunks */
	public int field_151451_c = 12;
	/** mouseSensitivity, from 0 to 1. */
	public float field_74341_c = 0.5F;
	/** thirdPersonView: 0 is first person. */
	public int field_74320_O;
}
