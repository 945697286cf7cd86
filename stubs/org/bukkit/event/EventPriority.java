// Stand-in for the Bukkit server (not Bukkit's code): the order of the handlers of an event, first to last.
package org.bukkit.event;

public enum EventPriority {
	LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
