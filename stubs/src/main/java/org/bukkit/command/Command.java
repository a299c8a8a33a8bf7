// Bukkit API stand-in: a command of the plugin.
package org.bukkit.command;

public class Command {
}
