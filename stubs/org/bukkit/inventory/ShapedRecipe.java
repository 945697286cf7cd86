// Stand-in for the Bukkit server (not Bukkit's code): a recipe whose ingredients lie in the shape of up to
// three rows of letters, a space for an empty square.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.material.MaterialData;

public class ShapedRecipe extends Recipe {
	private String[] shape = new String[0];
	private final Map<Character, ItemStack> ingredients = new HashMap<Character, ItemStack>();

	public ShapedRecipe(ItemStack result) {
		super(result);
	}

	public ShapedRecipe shape(String... rows) {
		shape = rows.clone();
		return this;
	}

	public String[] getShape() {
		return shape.clone();
	}

	public ShapedRecipe setIngredient(char key, MaterialData ingredient) {
		ingredients.put(key, new ItemStack(ingredient.getItemType(), 1, ingredient.getData()));
		return this;
	}

	public ShapedRecipe setIngredient(char key, Material ingredient) {
		return setIngredient(key, ingredient, 0);
	}

	public ShapedRecipe setIngredient(char key, Material ingredient, int data) {
		return setIngredient(key, new MaterialData(ingredient, (byte) data));
	}

	/** Copies of the ingredients, by the letters of the shape. */
	public Map<Character, ItemStack> getIngredientMap() {
		Map<Character, ItemStack> map = new HashMap<Character, ItemStack>();
		for (String row : shape) {
			for (char key : row.toCharArray()) {
				if (key != ' ') {
					ItemStack item = ingredients.get(key);
					map.put(key, item == null ? null : item.clone());
				}
			}
		}
		return map;
	}
}
