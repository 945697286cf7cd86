/*
 * Holds one player's open recipe-editing session: the workbench inventory shown to them, the
 * Splat_Item whose config stores the recipe, and the result ItemStack. Shaped_Recipe_Tool keeps
 * one per player name and reads it back in its click and close handlers.
 */
package info.landaro.Splat_Co_Labs.Shaped_Recipe_Tool;

import info.landaro.Splat_Co_Labs.Splat_Item;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

// Shaped_Recipe_Tool Object for HashMap
public class SRT_OBJ {
	private Inventory inv;
	private Splat_Item config;
	private ItemStack itemStack;

	public SRT_OBJ(Inventory _inv, Splat_Item _config, ItemStack _itemStack) {
		setInv(_inv);
		setConfig(_config);
		setItemStack(_itemStack);

	}

	public Inventory getInv() {
		return inv;
	}

	public void setInv(Inventory inv) {
		this.inv = inv;
	}

	public Splat_Item getConfig() {
		return config;
	}

	public void setConfig(Splat_Item config) {
		this.config = config;
	}

	public ItemStack getItemStack() {
		return itemStack;
	}

	public void setItemStack(ItemStack itemStack) {
		this.itemStack = itemStack;
	}




}
