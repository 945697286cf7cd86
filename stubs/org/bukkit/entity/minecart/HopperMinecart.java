// Stand-in for the Bukkit server (not Bukkit's code): a minecart with a hopper.
package org.bukkit.entity.minecart;

import org.bukkit.entity.Entity;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class HopperMinecart extends Entity implements InventoryHolder {
	private final Inventory inventory = new Inventory(this, InventoryType.HOPPER, 5, "Minecart with Hopper");

	@Override
	public Inventory getInventory() {
		return inventory;
	}
}
