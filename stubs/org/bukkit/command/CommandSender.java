// Stand-in for the Bukkit server (not Bukkit's code): whoever types a command: a player or the console.
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);

	void sendMessage(String[] messages);

	String getName();
}
