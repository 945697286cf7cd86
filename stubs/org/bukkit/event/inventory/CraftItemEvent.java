// Stand-in for the Bukkit server (not Bukkit's code): a player takes the result (slot 0) of a crafting grid.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class CraftItemEvent extends InventoryClickEvent {
	public CraftItemEvent(Player whoClicked, Inventory craftingInventory) {
		super(whoClicked, craftingInventory, 0, false);
	}
}
