// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraft.client.audio;

import java.util.ArrayList;
import java.util.List;

/** Nothing is heard here: sounds are kept as playing until a moving one is done. */
public class SoundHandler {
	private final List<ISound> playing = new ArrayList<ISound>();

	/** playSound */
	public void func_147682_a(ISound sound) {
		playing.add(sound);
	}

	/** isSoundPlaying */
	public boolean func_147692_c(ISound sound) {
		return playing.contains(sound) && !(sound instanceof MovingSound && ((MovingSound) sound).field_147668_j);
	}
}
