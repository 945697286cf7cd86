// Stand-in for the Bukkit server (not Bukkit's code): slots of item stacks. Items put in are copies; the stacks
// in the slots are handed out as they are, so changing one changes the slot.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;

/**
 * Bukkit's Inventory is an interface; this stub is a class holding its own slot array.
 */
public class Inventory {
	private final InventoryHolder holder;
	private final InventoryType type;
	private final String title;
	private final ItemStack[] items;

	public Inventory(InventoryHolder holder, InventoryType type, int size, String title) {
		this.holder = holder;
		this.type = type;
		this.title = title;
		this.items = new ItemStack[size];
	}

	public InventoryHolder getHolder() {
		return holder;
	}

	public InventoryType getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public int getSize() {
		return items.length;
	}

	public ItemStack getItem(int slot) {
		return items[slot];
	}

	public void setItem(int slot, ItemStack item) {
		items[slot] = item == null ? null : item.clone();
	}

	public ItemStack[] getContents() {
		return items.clone();
	}

	/**
	 * Entries past the size are ignored here, whereas Bukkit throws IllegalArgumentException when
	 * given more entries than the inventory has slots.
	 */
	public void setContents(ItemStack[] contents) {
		for (int slot = 0; slot < items.length; slot++) {
			setItem(slot, slot < contents.length ? contents[slot] : null);
		}
	}

	public void clear(int slot) {
		items[slot] = null;
	}

	public void clear() {
		setContents(new ItemStack[0]);
	}

	/** Stacks the items onto similar stacks, then into empty slots; returns what did not fit. */
	public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
		HashMap<Integer, ItemStack> leftovers = new HashMap<Integer, ItemStack>();
		for (int n = 0; n < add.length; n++) {
			// Stacks are capped by the material's maximum alone here; Bukkit also caps them by the
			// inventory's own maximum stack size.
			int amount = add[n].getAmount(), max = add[n].getType().getMaxStackSize();
			for (int slot = 0; slot < items.length && amount > 0; slot++) {
				if (items[slot] != null && items[slot].isSimilar(add[n])) {
					int put = Math.max(0, Math.min(amount, max - items[slot].getAmount()));
					items[slot].setAmount(items[slot].getAmount() + put);
					amount -= put;
				}
			}
			for (int slot = 0; slot < items.length && amount > 0; slot++) {
				if (items[slot] == null) {
					items[slot] = add[n].clone();
					items[slot].setAmount(Math.min(amount, max));
					amount -= items[slot].getAmount();
				}
			}
			if (amount > 0) {
				leftovers.put(n, copy(add[n], amount));
			}
		}
		return leftovers;
	}

	/** Takes the amounts of similar stacks away; returns what was not there. */
	public HashMap<Integer, ItemStack> removeItem(ItemStack... remove) {
		HashMap<Integer, ItemStack> leftovers = new HashMap<Integer, ItemStack>();
		for (int n = 0; n < remove.length; n++) {
			ItemStack wanted = remove[n].clone();
			int amount = wanted.getAmount();
			for (int slot = 0; slot < items.length && amount > 0; slot++) {
				if (items[slot] != null && items[slot].isSimilar(wanted)) {
					int take = Math.min(amount, items[slot].getAmount());
					items[slot].setAmount(items[slot].getAmount() - take);
					amount -= take;
					if (items[slot].getAmount() == 0) {
						items[slot] = null;
					}
				}
			}
			if (amount > 0) {
				leftovers.put(n, copy(wanted, amount));
			}
		}
		return leftovers;
	}

	/** Empties every slot holding a stack equal to item. */
	public void remove(ItemStack item) {
		for (int slot = 0; slot < items.length; slot++) {
			if (item.equals(items[slot])) {
				items[slot] = null;
			}
		}
	}

	public boolean contains(Material type, int amount) {
		int count = 0;
		for (ItemStack item : items) {
			if (item != null && item.getType() == type) {
				count += item.getAmount();
			}
		}
		return count >= amount;
	}

	public boolean containsAtLeast(ItemStack like, int amount) {
		int count = 0;
		for (ItemStack item : items) {
			if (item != null && item.isSimilar(like)) {
				count += item.getAmount();
			}
		}
		return count >= amount;
	}

	private static ItemStack copy(ItemStack item, int amount) {
		ItemStack copy = item.clone();
		copy.setAmount(amount);
		return copy;
	}
}
