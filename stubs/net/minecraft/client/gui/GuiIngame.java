// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraft.client.gui;

public class GuiIngame {
	private final GuiNewChat field_73840_e = new GuiNewChat();

	public GuiNewChat func_146158_b() {
		return field_73840_e;
	}
}
