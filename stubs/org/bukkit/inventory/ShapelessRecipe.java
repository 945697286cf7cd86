// Stand-in for the Bukkit server (not Bukkit's code): a recipe whose ingredients may lie anywhere in the grid.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

public class ShapelessRecipe extends Recipe {
	private final List<ItemStack> ingredients = new ArrayList<ItemStack>();

	public ShapelessRecipe(ItemStack result) {
		super(result);
	}

	public List<ItemStack> getIngredientList() {
		List<ItemStack> copies = new ArrayList<ItemStack>();
		for (ItemStack item : ingredients) {
			copies.add(item.clone());
		}
		return copies;
	}
}
