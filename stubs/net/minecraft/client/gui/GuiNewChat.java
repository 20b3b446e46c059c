// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.IChatComponent;

/** The client's chat: the lines it shows, newest last. */
public class GuiNewChat {
	private final List<IChatComponent> lines = new ArrayList<IChatComponent>();

	public void func_146227_a(IChatComponent message) {
		// Never capped, unlike the game.
		lines.add(message);
	}

	public List<IChatComponent> getLines() {
		return lines;
	}
}
