// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraft.util;

/** A translated line; the stand-in's translation hands back the key, formatted with the arguments. */
public class ChatComponentTranslation implements IChatComponent {
	private final String key;
	private final Object[] args;
	private ChatStyle style = new ChatStyle();

	public ChatComponentTranslation(String key, Object... args) {
		this.key = key;
		this.args = args;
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
	public String func_150260_c() {
		return StatCollector.func_74837_a(key, args);
	}

	@Override
	public String toString() {
		return func_150260_c();
	}
}
