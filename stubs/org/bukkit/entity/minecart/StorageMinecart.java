// Stand-in for the Bukkit server (not Bukkit's code): a minecart with a chest.
package org.bukkit.entity.minecart;

import org.bukkit.entity.Entity;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class StorageMinecart extends Entity implements InventoryHolder {
	private final Inventory inventory = new Inventory(this, InventoryType.CHEST, 27, "Minecart with Chest");

	@Override
	public Inventory getInventory() {
		return inventory;
	}
}
