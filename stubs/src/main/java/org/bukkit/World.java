// Bukkit API stand-in: a world of the server.
package org.bukkit;

public record World(String name) {
	public String getName() {
		return name;
	}
}
