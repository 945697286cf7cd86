// Stand-in for the Bukkit server (not Bukkit's code): runs a plugin's command.
package org.bukkit.command;

public interface CommandExecutor {
	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
