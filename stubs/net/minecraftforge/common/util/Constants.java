// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraftforge.common.util;

public class Constants {
	/** NBT tag type ids. */
	public static class NBT {
		public static final int TAG_COMPOUND = 10;
	}
}
