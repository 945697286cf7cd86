// Stand-in for the Bukkit server (not Bukkit's code): the kinds of inventory, with their sizes.
package org.bukkit.event.inventory;

public enum InventoryType {
	CHEST(27), HOPPER(5), WORKBENCH(10), PLAYER(36);

	private final int defaultSize;

	InventoryType(int defaultSize) {
		this.defaultSize = defaultSize;
	}

	public int getDefaultSize() {
		return defaultSize;
	}
}
