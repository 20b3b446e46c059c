// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraft.client.audio;

/** A sound updated each tick while it plays. */
public interface ITickableSound extends ISound {
	/** update */
	void func_73660_a();
}
