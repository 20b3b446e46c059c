// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraft.util;

public enum EnumChatFormatting {
	BLACK, DARK_BLUE, DARK_GREEN, DARK_AQUA, DARK_RED, DARK_PURPLE, GOLD, GRAY, DARK_GRAY, BLUE, GREEN, AQUA, RED, LIGHT_PURPLE, YELLOW, WHITE, OBFUSCATED, BOLD, STRIKETHROUGH, UNDERLINE, ITALIC, RESET;

	/** The lower-case name. */
	public String func_96297_d() {
		return name().toLowerCase();
	}

	/** The formatting of a lower-case name, or null. */
	public static EnumChatFormatting func_96300_b(String name) {
		for (EnumChatFormatting format : values()) {
			if (format.func_96297_d().equals(name)) {
				return format;
			}
		}
		return null;
	}
}
