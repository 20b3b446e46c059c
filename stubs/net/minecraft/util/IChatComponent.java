// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraft.util;

public interface IChatComponent {
	IChatComponent func_150255_a(ChatStyle style);

	ChatStyle func_150256_b();

	/** appendSibling */
	IChatComponent func_150257_a(IChatComponent sibling);

	/** The text without formatting, with the siblings' text after it. */
	String func_150260_c();

	/** The component's own text without formatting. */
	String func_150261_e();
}
