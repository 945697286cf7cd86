// Stand-in for the Bukkit server (not Bukkit's code): an object with event handlers.
package org.bukkit.event;

public interface Listener {
}
