// Stand-in for the Bukkit server (not Bukkit's code): something that happened, handed to the plugins' handlers.
// A handler may cancel it; the caller then leaves out what the game would have done.
package org.bukkit.event;

public class Event {
	private boolean cancelled;

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
