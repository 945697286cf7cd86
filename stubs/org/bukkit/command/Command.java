// Stand-in for the Bukkit server (not Bukkit's code): a command declared in a plugin.yml.
package org.bukkit.command;

import org.bukkit.plugin.java.JavaPlugin;

public class Command {
	private final String name, usage;
	private final JavaPlugin plugin;
	private CommandExecutor executor;

	public Command(String name, String usage, JavaPlugin plugin) {
		this.name = name;
		this.usage = usage == null ? "/<command>" : usage;
		this.plugin = plugin;
	}

	public String getName() {
		return name;
	}

	public JavaPlugin getPlugin() {
		return plugin;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	/** Runs the executor; when it returns false the sender is shown the usage. */
	public boolean execute(CommandSender sender, String label, String[] args) {
		boolean done = executor.onCommand(sender, this, label, args);
		if (!done) {
			sender.sendMessage(usage.replace("<command>", label));
		}
		return done;
	}
}
