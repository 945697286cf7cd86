// Stand-in for the Bukkit server (not Bukkit's code): a stack of items: type, amount, durability (the data value)
// and meta. Similar stacks differ in amount alone.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.MaterialData;

public class ItemStack {
	private final Material type;
	private int amount;
	private short durability;
	private ItemMeta meta;

	public ItemStack(Material type, int amount) {
		this(type, amount, (short) 0);
	}

	public ItemStack(Material type, int amount, short durability) {
		this.type = type;
		this.amount = amount;
		this.durability = durability;
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public short getDurability() {
		return durability;
	}

	public void setDurability(short durability) {
		this.durability = durability;
	}

	public MaterialData getData() {
		return new MaterialData(type, (byte) durability);
	}

	public void setData(MaterialData data) {
		durability = data.getData();
	}

	public boolean hasItemMeta() {
		return meta != null;
	}

	/** A copy of the meta; a blank one when the stack has none. */
	public ItemMeta getItemMeta() {
		// Bukkit returns null for AIR; this stub gives a blank meta for every type.
		return meta == null ? new ItemMeta() : meta.clone();
	}

	public boolean setItemMeta(ItemMeta meta) {
		this.meta = meta == null ? null : meta.clone();
		return true;
	}

	public boolean isSimilar(ItemStack o) {
		return o != null && type == o.type && durability == o.durability && getItemMeta().equals(o.getItemMeta());
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ItemStack && isSimilar((ItemStack) o) && amount == ((ItemStack) o).amount;
	}

	@Override
	public int hashCode() {
		return Objects.hash(type, amount, durability);
	}

	@Override
	public ItemStack clone() {
		ItemStack copy = new ItemStack(type, amount, durability);
		copy.setItemMeta(meta);
		return copy;
	}

	/** The map that a configuration file keeps of the stack. */
	public Map<String, Object> serialize() {
		// Bukkit omits amount 1 and damage 0, nests name and lore in a meta entry and leaves == to
		// its serializer; here every key is written flat.
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("==", "ItemStack");
		map.put("type", type.name());
		map.put("amount", amount);
		map.put("damage", (int) durability);
		if (meta != null) {
			map.put("name", meta.getDisplayName());
			map.put("lore", meta.getLore());
		}
		return map;
	}

	@SuppressWarnings("unchecked")
	public static ItemStack deserialize(Map<?, ?> map) {
		ItemStack item = new ItemStack(Material.valueOf((String) map.get("type")), (Integer) map.get("amount"),
				((Integer) map.get("damage")).shortValue());
		if (map.containsKey("name")) {
			ItemMeta meta = new ItemMeta();
			meta.setDisplayName((String) map.get("name"));
			meta.setLore((List<String>) map.get("lore"));
			item.setItemMeta(meta);
		}
		return item;
	}
}
