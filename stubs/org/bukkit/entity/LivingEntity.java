// Stand-in for the Bukkit server (not Bukkit's code): a mob or a player, with its equipment.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.EntityEquipment;

public class LivingEntity extends Entity {
	private final EntityEquipment equipment = new EntityEquipment();
	private String customName;
	private boolean customNameVisible;

	public EntityEquipment getEquipment() {
		return equipment;
	}

	/** The place of the eyes, 1.62 above the feet. */
	public Location getEyeLocation() {
		return getLocation().add(0, 1.62, 0);
	}

	public String getCustomName() {
		return customName;
	}

	public void setCustomName(String customName) {
		this.customName = customName;
	}

	public boolean isCustomNameVisible() {
		return customNameVisible;
	}

	public void setCustomNameVisible(boolean customNameVisible) {
		this.customNameVisible = customNameVisible;
	}
}
