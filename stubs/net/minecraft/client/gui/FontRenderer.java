// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraft.client.gui;

/** Measures text with a fixed width of 6 per character; drawing is not done here, but the text drawn is kept. */
public class FontRenderer {
	/** The text of each string drawn, in order. */
	public final java.util.List<String> drawn = new java.util.ArrayList<String>();
	private boolean unicode;

	/** getUnicodeFlag */
	public boolean func_82883_a() {
		return unicode;
	}

	/** setUnicodeFlag */
	public void func_78264_a(boolean unicode) {
		this.unicode = unicode;
	}

	public int func_78256_a(String text) {
		// Colour codes count here; the game skips them.
		return text == null ? 0 : text.length() * 6;
	}

	public int func_78276_b(String text, int x, int y, int color) {
		drawn.add(text);
		return x + func_78256_a(text);
	}

	/** drawStringWithShadow */
	public int func_78261_a(String text, int x, int y, int color) {
		drawn.add(text);
		return x + func_78256_a(text);
	}
}
