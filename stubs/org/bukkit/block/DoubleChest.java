// Stand-in for the Bukkit server (not Bukkit's code): two chests side by side. The stand-in's
// world makes none: every chest block is a single Chest.
package org.bukkit.block;

import org.bukkit.inventory.InventoryHolder;

public interface DoubleChest extends InventoryHolder {
}
