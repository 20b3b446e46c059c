// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraft.util;

/** A translated line; the stand-in's translation hands back the key, formatted with the arguments. */
public class ChatComponentTranslation extends ChatComponentStyle {
	private final String key;
	private final Object[] args;

	public ChatComponentTranslation(String key, Object... args) {
		this.key = key;
		this.args = args;
	}

	@Override
	public String func_150261_e() {
		return StatCollector.func_74837_a(key, args);
	}
}
