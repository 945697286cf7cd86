// Stand-in for the Bukkit server (not Bukkit's code): the state of a chest block.
package org.bukkit.block;

import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class Chest extends BlockState implements InventoryHolder {
	public Chest(Block block) {
		super(block);
	}

	@Override
	public Inventory getInventory() {
		return getBlock().getInventory(this, InventoryType.CHEST);
	}
}
