// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraft.client.audio;

import net.minecraft.util.ResourceLocation;

/** A sound that moves while it plays, until it is done. */
public abstract class MovingSound extends PositionedSound implements ITickableSound {
	protected boolean field_147668_j;

	protected MovingSound(ResourceLocation location) {
		super(location);
	}
}
