// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraftforge.common.config;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * A config file in Forge's text form: categories in braces, one {@code T:name=value} line per
 * setting, where T is B (boolean), I (integer), D (double) or S (string).
 */
public class Configuration {
	private final File file;
	private final Map<String, ConfigCategory> categories = new TreeMap<String, ConfigCategory>();

	/**
	 * Unlike Forge's Configuration, whose constructor already reads the file, this stub reads
	 * nothing until load() is called.
	 */
	public Configuration(File file) {
		this.file = file;
	}

	public File getConfigFile() {
		return file;
	}

	/**
	 * List settings, written as a name followed by "<", have no "=" on their opening line, so this
	 * stub skips them where Forge reads them; a nested category's closing brace also ends its
	 * parent here.
	 */
	public void load() {
		categories.clear();
		if (!file.exists()) {
			return;
		}
		try {
			ConfigCategory current = null;
			for (String raw : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
				String line = raw.trim();
				if (line.isEmpty() || line.startsWith("#")) {
					continue;
				}
				if (line.endsWith("{")) {
					current = getCategory(line.substring(0, line.length() - 1).trim().replace("\"", ""));
				} else if (line.equals("}")) {
					current = null;
				} else if (current != null && line.length() > 2 && line.charAt(1) == ':' && line.contains("=")) {
					int equals = line.indexOf('=');
					String name = line.substring(2, equals).trim().replace("\"", "");
					current.properties.put(name, new Property(name, line.substring(equals + 1), Property.Type.fromId(line.charAt(0))));
				}
			}
		} catch (IOException e) {
			throw new RuntimeException("Cannot read config file " + file, e);
		}
	}

	public void save() {
		List<String> lines = new ArrayList<String>();
		lines.add("# Configuration file");
		for (ConfigCategory category : categories.values()) {
			lines.add("");
			lines.add(category.getName() + " {");
			for (Property property : category.getOrderedValues()) {
				lines.add("    " + property.getType().id + ":" + property.getName() + "=" + property.getString());
			}
			lines.add("}");
		}
		try {
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			Files.write(file.toPath(), lines, StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new RuntimeException("Cannot write config file " + file, e);
		}
	}

	public Set<String> getCategoryNames() {
		return categories.keySet();
	}

	public ConfigCategory getCategory(String name) {
		ConfigCategory category = categories.get(name);
		if (category == null) {
			category = new ConfigCategory(name);
			categories.put(name, category);
		}
		return category;
	}

	public Property get(String category, String key, boolean defaultValue) {
		return get(category, key, String.valueOf(defaultValue), Property.Type.BOOLEAN);
	}

	public Property get(String category, String key, int defaultValue) {
		return get(category, key, String.valueOf(defaultValue), Property.Type.INTEGER);
	}

	public Property get(String category, String key, double defaultValue) {
		return get(category, key, String.valueOf(defaultValue), Property.Type.DOUBLE);
	}

	private Property get(String categoryName, String key, String defaultValue, Property.Type type) {
		ConfigCategory category = getCategory(categoryName);
		Property property = category.get(key);
		if (property == null || property.getType() != type) {
			property = new Property(key, defaultValue, type);
			category.properties.put(key, property);
		}
		return property;
	}
}
