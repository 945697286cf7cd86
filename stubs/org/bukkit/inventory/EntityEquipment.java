// Stand-in for the Bukkit server (not Bukkit's code): what a mob or player holds and wears, with the chances
// that a mob drops each piece. Pieces put on are copies; the worn stacks are handed out as they are.
package org.bukkit.inventory;

public class EntityEquipment {
	private ItemStack itemInHand, helmet, chestplate, leggings, boots;
	private float itemInHandDropChance, helmetDropChance, chestplateDropChance, leggingsDropChance, bootsDropChance;

	private static ItemStack copy(ItemStack item) {
		return item == null ? null : item.clone();
	}

	public ItemStack getItemInHand() {
		return itemInHand;
	}

	public void setItemInHand(ItemStack item) {
		itemInHand = copy(item);
	}

	public ItemStack getHelmet() {
		return helmet;
	}

	public void setHelmet(ItemStack item) {
		helmet = copy(item);
	}

	public void setChestplate(ItemStack item) {
		chestplate = copy(item);
	}

	public void setLeggings(ItemStack item) {
		leggings = copy(item);
	}

	public ItemStack getBoots() {
		return boots;
	}

	public void setBoots(ItemStack item) {
		boots = copy(item);
	}

	/** Boots, leggings, chestplate, helmet. */
	public ItemStack[] getArmorContents() {
		return new ItemStack[] { boots, leggings, chestplate, helmet };
	}

	public float getItemInHandDropChance() {
		return itemInHandDropChance;
	}

	public void setItemInHandDropChance(float chance) {
		itemInHandDropChance = chance;
	}

	public void setHelmetDropChance(float chance) {
		helmetDropChance = chance;
	}

	public void setChestplateDropChance(float chance) {
		chestplateDropChance = chance;
	}

	public void setLeggingsDropChance(float chance) {
		leggingsDropChance = chance;
	}

	public float getBootsDropChance() {
		return bootsDropChance;
	}

	public void setBootsDropChance(float chance) {
		bootsDropChance = chance;
	}
}
