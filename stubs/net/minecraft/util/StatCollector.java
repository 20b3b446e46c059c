// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraft.util;

import java.util.Arrays;

/** Translation: the stand-in has no language files, so a key translates to itself. */
public class StatCollector {
	public static String func_74838_a(String key) {
		return key;
	}

	public static String func_74837_a(String key, Object... args) {
		return args.length == 0 ? key : key + " " + Arrays.toString(args);
	}
}
