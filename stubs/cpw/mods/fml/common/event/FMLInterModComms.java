// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package cpw.mods.fml.common.event;

import java.util.ArrayList;
import java.util.List;

/** Messages to other mods, recorded as "modId key value". */
public class FMLInterModComms {
	public static final List<String> sent = new ArrayList<String>();

	public static boolean sendMessage(String modId, String key, String value) {
		sent.add(modId + " " + key + " " + value);
		return true;
	}
}
