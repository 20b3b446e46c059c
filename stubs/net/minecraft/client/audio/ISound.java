// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraft.client.audio;

/** A sound to play. */
public interface ISound {
	/** canRepeat */
	boolean func_147657_c();

	/** getVolume */
	float func_147653_e();

	/** getPitch */
	float func_147655_f();
}
