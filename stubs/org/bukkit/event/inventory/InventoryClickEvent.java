// Stand-in for the Bukkit server (not Bukkit's code): a player clicks a slot of the inventory on screen.
// Raw slots number the open inventory first.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {
	private final Player whoClicked;
	private final Inventory inventory;
	private final int rawSlot;
	private final boolean shiftClick;

	public InventoryClickEvent(Player whoClicked, Inventory inventory, int rawSlot, boolean shiftClick) {
		this.whoClicked = whoClicked;
		this.inventory = inventory;
		this.rawSlot = rawSlot;
		this.shiftClick = shiftClick;
	}

	public Player getWhoClicked() {
		return whoClicked;
	}

	public Inventory getInventory() {
		return inventory;
	}

	public int getRawSlot() {
		return rawSlot;
	}

	public boolean isShiftClick() {
		return shiftClick;
	}

	/** The item in the clicked slot. */
	public ItemStack getCurrentItem() {
		return rawSlot < inventory.getSize() ? inventory.getItem(rawSlot) : null;
	}
}
