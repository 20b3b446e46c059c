// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraft.util;

import java.util.ArrayList;
import java.util.List;

public abstract class ChatComponentStyle implements IChatComponent {
	private ChatStyle style = new ChatStyle();
	private final List<IChatComponent> siblings = new ArrayList<IChatComponent>();

	@Override
	public IChatComponent func_150257_a(IChatComponent sibling) {
		// Siblings do not inherit this style here, unlike the game.
		siblings.add(sibling);
		return this;
	}

	@Override
	public String func_150260_c() {
		StringBuilder text = new StringBuilder(func_150261_e());
		for (IChatComponent sibling : siblings) {
			text.append(sibling.func_150260_c());
		}
		return text.toString();
	}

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
