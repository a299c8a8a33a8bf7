// Bukkit API stand-in: a section of a plugin's YAML settings.
package org.bukkit.configuration;

import java.util.Map;

public record ConfigurationSection(Map<String, Object> map) {
	@SuppressWarnings("unchecked")
	public ConfigurationSection getConfigurationSection(String path) {
		return new ConfigurationSection((Map<String, Object>) map.get(path));
	}

	public boolean contains(String path) {
		return map.containsKey(path);
	}

	public String getString(String path) {
		return (String) map.get(path);
	}

	/**
	 * A missing or non-integer value throws here, where Bukkit gives 0.
	 */
	public int getInt(String path) {
		return (Integer) map.get(path);
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(map.get(path));
	}

	public void set(String path, Object value) {
		map.put(path, value);
	}
}
