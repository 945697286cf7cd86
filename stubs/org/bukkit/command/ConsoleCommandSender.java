// Stand-in for the Bukkit server (not Bukkit's code): the server console; prints what it is sent
// and keeps it.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public class ConsoleCommandSender implements CommandSender {
	private final List<String> messages = new ArrayList<String>();

	@Override
	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[Server] " + message);
	}

	@Override
	public void sendMessage(String[] messages) {
		for (String message : messages) {
			sendMessage(message);
		}
	}

	@Override
	public String getName() {
		return "CONSOLE";
	}

	public List<String> getMessages() {
		return messages;
	}
}
