// Bukkit API stand-in: the server, which loads the plugin jar and plays its players from typed lines.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final World world = new World("world");
	private final Map<String, Player> players = new HashMap<>();
	private final List<Listener> listeners = new ArrayList<>();
	private final List<Runnable> tasks = new ArrayList<>();
	private final Map<String, Object> commands;
	private final JavaPlugin plugin;

	@SuppressWarnings("unchecked")
	public Server(File root, File jar) throws Exception {
		Bukkit.server = this;
		URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
		Map<String, Object> yml;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			yml = new Yaml().load(in);
		}
		commands = (Map<String, Object>) yml.get("commands");
		String name = (String) yml.get("name");
		plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getConstructor().newInstance();
		plugin.init(new File(root, "plugins/" + name), name);
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		new Server(new File("."), new File(args[0])).run(new Scanner(System.in));
	}

	/** Lines: join NAME [PERMISSION...], move NAME X Y Z, chat NAME TEXT, stop. */
	public void run(Scanner in) throws Exception {
		while (in.hasNextLine()) {
			String[] w = in.nextLine().trim().split("\\s+", 3);
			if (w[0].equals("stop")) {
				break;
			} else if (w[0].equals("join")) {
				Player p = new Player(w[1], Arrays.asList(w.length > 2 ? w[2].split("\\s+") : new String[0]), new Location(world, 0, 64, 0));
				players.put(w[1], p);
				call(new PlayerJoinEvent(p));
			} else if (w[0].equals("move")) {
				Player p = players.get(w[1]);
				String[] c = w[2].split("\\s+");
				Location from = p.getLocation();
				Location to = new Location(world, Double.parseDouble(c[0]), Double.parseDouble(c[1]), Double.parseDouble(c[2]));
				p.teleport(to);
				// Unlike Bukkit, the player already stands at the new place while handlers run; a
				// cancelled move then puts them back at from, as Bukkit does.
				if (call(new PlayerMoveEvent(p, from, to))) {
					p.teleport(from);
				}
			} else if (w[0].equals("chat") && w[2].startsWith("/")) {
				String[] a = w[2].substring(1).split("\\s+");
				if (!call(new PlayerCommandPreprocessEvent(players.get(w[1]), w[2])) && commands.containsKey(a[0].toLowerCase())) {
					plugin.onCommand(players.get(w[1]), new Command(), a[0], Arrays.copyOfRange(a, 1, a.length));
				}
			} else if (w[0].equals("chat") && !call(new PlayerChatEvent(players.get(w[1]), w[2]))) {
				System.out.println("<" + w[1] + "> " + w[2]);
			}
			while (!tasks.isEmpty()) {
				tasks.remove(0).run();
			}
		}
		plugin.onDisable();
	}

	/**
	 * Handlers run in the order getMethods gives and ignore EventPriority, unlike Bukkit, which
	 * runs them from LOWEST to MONITOR.
	 */
	private boolean call(PlayerEvent event) throws Exception {
		for (Listener listener : listeners) {
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0] == event.getClass()) {
					method.invoke(listener, event);
				}
			}
		}
		return event.isCancelled();
	}

	public World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}

	public Server getPluginManager() {
		return this;
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.add(listener);
	}

	public Server getScheduler() {
		return this;
	}

	/**
	 * The plugin and the tick delay are ignored: the task runs after the current input line, not
	 * after the given ticks as in Bukkit.
	 */
	public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long ticks) {
		tasks.add(task);
	}
}
