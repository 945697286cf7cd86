// Stand-in for the Bukkit server (not Bukkit's code): the start. Makes a server with a flat world
// "world" and one player, loads and enables every plugin jar of the plugins folder (first argument,
// default "plugins") and lets one second of server time pass. Then each line of standard input is
// a command typed by the player (a blank line types nothing), followed by one second (20 ticks) of
// server time. At the end of the input the plugins are disabled, so that they save their state.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Host {
	private static void second(Server server) {
		for (int tick = 0; tick < 20; tick++) {
			server.tick();
		}
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File(args.length > 0 ? args[0] : "plugins"));
		World world = server.createWorld("world");
		Player player = server.addPlayer("Steve", new Location(world, 0.5, 64, 0.5, 0, 90));
		PluginManager manager = server.getPluginManager();
		for (JavaPlugin plugin : manager.loadPlugins()) {
			manager.enablePlugin(plugin);
		}
		second(server);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			System.out.println("> " + line);
			try {
				if (!line.trim().isEmpty()) {
					server.dispatchCommand(player, line);
				}
				second(server);
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
		for (JavaPlugin plugin : manager.getPlugins()) {
			manager.disablePlugin(plugin);
		}
	}
}
