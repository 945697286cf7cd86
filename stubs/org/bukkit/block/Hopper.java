// Stand-in for the Bukkit server (not Bukkit's code): the state of a hopper block.
package org.bukkit.block;

import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class Hopper extends BlockState implements InventoryHolder {
	public Hopper(Block block) {
		super(block);
	}

	@Override
	public Inventory getInventory() {
		return getBlock().getInventory(this, InventoryType.HOPPER);
	}
}
