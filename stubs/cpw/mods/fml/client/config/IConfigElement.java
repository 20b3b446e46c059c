// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package cpw.mods.fml.client.config;

import java.util.List;

public interface IConfigElement<T> {
	boolean isProperty();

	String getName();

	@SuppressWarnings("rawtypes")
	List<IConfigElement> getChildElements();
}
