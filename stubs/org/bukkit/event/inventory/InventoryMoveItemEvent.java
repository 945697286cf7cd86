// Stand-in for the Bukkit server (not Bukkit's code): an item moves from one inventory to another, as a hopper
// pulls or pushes it.
package org.bukkit.event.inventory;

import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryMoveItemEvent extends Event {
	private final ItemStack item;
	private final Inventory destination;

	public InventoryMoveItemEvent(Inventory source, ItemStack item, Inventory destination, boolean sourceInitiated) {
		this.item = item;
		this.destination = destination;
	}

	public ItemStack getItem() {
		return item;
	}

	public Inventory getDestination() {
		return destination;
	}
}
