// Stand-in for the Bukkit server (not Bukkit's code): a player's 36 slots; the item in hand is the one in slot 0,
// and an empty hand holds an AIR item.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;

public class PlayerInventory extends Inventory {
	public PlayerInventory(Player player) {
		super(player, InventoryType.PLAYER, 36, "Player");
	}

	public ItemStack getItemInHand() {
		return getItem(0) == null ? new ItemStack(Material.AIR, 0) : getItem(0);
	}

	public void setItemInHand(ItemStack item) {
		setItem(0, item);
	}
}
