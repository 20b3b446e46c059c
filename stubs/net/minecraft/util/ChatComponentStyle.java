// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraft.util;

public abstract class ChatComponentStyle implements IChatComponent {
	private ChatStyle style = new ChatStyle();

	@Override
	public IChatComponent func_150255_a(ChatStyle style) {
		this.style = style;
		return this;
	}

	@Override
	public ChatStyle func_150256_b() {
		return style;
	}

	@Override
	public String toString() {
		return func_150260_c();
	}
}
