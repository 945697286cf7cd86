// Stand-in for the Bukkit server (not Bukkit's code): worlds, online players, recipes, commands,
// the plugin manager, the scheduler and the console. Time passes only through tick().
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	private final Logger logger = Logger.getLogger("Server");
	private final PluginManager pluginManager;
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final ConsoleCommandSender console = new ConsoleCommandSender();
	private final List<World> worlds = new ArrayList<World>();
	private final List<Player> players = new ArrayList<Player>();
	private final List<Recipe> recipes = new ArrayList<Recipe>();
	private final Map<String, Command> commands = new HashMap<String, Command>();

	public Server(File pluginsFolder) {
		pluginManager = new PluginManager(this, pluginsFolder);
		Bukkit.setServer(this);
	}

	public World createWorld(String name) {
		World world = new World(name);
		worlds.add(world);
		return world;
	}

	public Player addPlayer(String name, Location location) {
		Player player = location.getWorld().addEntity(new Player(name), location);
		players.add(player);
		return player;
	}

	public Logger getLogger() {
		return logger;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public List<World> getWorlds() {
		return new ArrayList<World>(worlds);
	}

	public World getWorld(String name) {
		for (World world : worlds) {
			if (world.getName().equals(name)) {
				return world;
			}
		}
		return null;
	}

	public List<Player> getOnlinePlayers() {
		return new ArrayList<Player>(players);
	}

	/**
	 * Matches only whole names, ignoring case, unlike Bukkit, which also accepts a name prefix and
	 * picks the closest online player.
	 */
	public Player getPlayer(String name) {
		for (Player player : players) {
			if (player.getName().equalsIgnoreCase(name)) {
				return player;
			}
		}
		return null;
	}

	public boolean addRecipe(Recipe recipe) {
		return recipes.add(recipe);
	}

	public Iterator<Recipe> recipeIterator() {
		return recipes.iterator();
	}

	public List<Recipe> getRecipesFor(ItemStack result) {
		List<Recipe> found = new ArrayList<Recipe>();
		for (Recipe recipe : recipes) {
			ItemStack r = recipe.getResult();
			if (r.getType() == result.getType() && r.getDurability() == result.getDurability()) {
				found.add(recipe);
			}
		}
		return found;
	}

	public Map<String, Command> getCommandMap() {
		return commands;
	}

	/** Runs a typed command line, with or without its leading '/'. */
	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] words = line.trim().replaceFirst("^/", "").split(" +");
		Command command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command " + words[0]);
			return false;
		}
		String[] args = new String[words.length - 1];
		System.arraycopy(words, 1, args, 0, args.length);
		// Exceptions from the executor pass out unchanged, unlike Bukkit, which wraps them in a
		// CommandException.
		return command.execute(sender, words[0], args);
	}

	public void tick() {
		scheduler.tick();
	}
}
