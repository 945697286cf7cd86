// Stand-in for the Bukkit server (not Bukkit's code): a crafting recipe and its result.
package org.bukkit.inventory;

public class Recipe {
	private final ItemStack result;

	public Recipe(ItemStack result) {
		this.result = result.clone();
	}

	public ItemStack getResult() {
		return result.clone();
	}
}
