package info.landaro.Splat_Co_Labs;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.plugin.java.JavaPlugin;

// The stand-in server as the host runs it: a flat world, the player Steve at 0.5, 64, 0.5 looking
// down, and the plugin jars that the build made, loaded from their plugin.yml.
public class Plugin_Host {
	public final Server server;
	public final World world;
	public final Player player;
	private final File folder;

	public Plugin_Host(boolean debug) throws Exception {
		Files.write(Paths.get("server.properties"), ("debug=" + debug + "\n").getBytes());
		folder = Files.createTempDirectory("plugins").toFile();
		server = new Server(folder);
		world = server.createWorld("world");
		player = server.addPlayer("Steve", new Location(world, 0.5, 64, 0.5, 0, 90));
	}

	/** Loads and enables the plugin jar, then lets one second pass. */
	public JavaPlugin start(String name) throws Exception {
		JavaPlugin plugin = server.getPluginManager().loadPlugin(new File("plugins", name + ".jar"));
		server.getPluginManager().enablePlugin(plugin);
		ticks(20);
		return plugin;
	}

	public JavaPlugin restart(JavaPlugin plugin) throws Exception {
		server.getPluginManager().disablePlugin(plugin);
		return start(plugin.getName());
	}

	public void ticks(int count) {
		for (int i = 0; i < count; i++) {
			server.tick();
		}
	}

	/** What the player is sent for the typed line. */
	public String type(String line) {
		return run(player, player.getMessages(), line);
	}

	public String console(String line) {
		return run(server.getConsoleSender(), server.getConsoleSender().getMessages(), line);
	}

	private String run(CommandSender sender, List<String> messages, String line) {
		int from = messages.size();
		server.dispatchCommand(sender, line);
		return String.join("\n", messages.subList(from, messages.size()));
	}

	public <T extends Event> T fire(T event) {
		server.getPluginManager().callEvent(event);
		return event;
	}

	public <T extends Entity> T at(Class<T> type, double x, double y, double z) {
		return world.spawn(new Location(world, x, y, z), type);
	}

	public File data(String plugin, String file) {
		return new File(new File(folder, plugin), file);
	}
}
