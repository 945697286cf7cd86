// Stand-in for the Bukkit server (not Bukkit's code): an arrow in flight.
package org.bukkit.entity;

public class Arrow extends Entity {
}
