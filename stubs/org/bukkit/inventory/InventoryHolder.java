// Stand-in for the Bukkit server (not Bukkit's code): whatever owns an inventory: a chest, a hopper, a cart, a player.
package org.bukkit.inventory;

public interface InventoryHolder {
	Inventory getInventory();
}
