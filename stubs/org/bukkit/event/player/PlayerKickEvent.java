// Stand-in for the Bukkit server (not Bukkit's code): the server is about to kick a player (as for flying).
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerKickEvent extends Event {
	private final Player player;

	public PlayerKickEvent(Player player) {
		this.player = player;
	}

	public Player getPlayer() {
		return player;
	}
}
