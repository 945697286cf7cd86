// Stand-in for the Bukkit server (not Bukkit's code): the kinds of entity, with the class that makes each.
package org.bukkit.entity;

import org.bukkit.entity.minecart.HopperMinecart;
import org.bukkit.entity.minecart.StorageMinecart;

public enum EntityType {
	PLAYER(Player.class), ZOMBIE(Zombie.class), DROPPED_ITEM(Item.class), ITEM_FRAME(ItemFrame.class),
	ARROW(Arrow.class), FALLING_BLOCK(FallingBlock.class), MINECART_CHEST(StorageMinecart.class),
	MINECART_HOPPER(HopperMinecart.class), EXPERIENCE_ORB(Entity.class);

	private final Class<? extends Entity> entityClass;

	EntityType(Class<? extends Entity> entityClass) {
		this.entityClass = entityClass;
	}

	public Class<? extends Entity> getEntityClass() {
		return entityClass;
	}
}
