// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraftforge.common.config;

import java.util.ArrayList;
import java.util.List;

import cpw.mods.fml.client.config.IConfigElement;

/** A category or a setting, as the config screen lists it. */
@SuppressWarnings("rawtypes")
public class ConfigElement<T> implements IConfigElement<T> {
	private final ConfigCategory category;
	private final Property property;

	public ConfigElement(ConfigCategory category) {
		this.category = category;
		this.property = null;
	}

	public ConfigElement(Property property) {
		this.category = null;
		this.property = property;
	}

	@Override
	public boolean isProperty() {
		return property != null;
	}

	@Override
	public String getName() {
		return isProperty() ? property.getName() : category.getName();
	}

	@Override
	public List<IConfigElement> getChildElements() {
		List<IConfigElement> children = new ArrayList<IConfigElement>();
		if (category != null) {
			for (Property child : category.getOrderedValues()) {
				children.add(new ConfigElement(child));
			}
		}
		return children;
	}
}
