// Stand-in for the Bukkit server (not Bukkit's code): a block in free fall. It falls only when a
// test or the start moves it and fires its EntityChangeBlockEvent.
package org.bukkit.entity;

import org.bukkit.Material;

public class FallingBlock extends Entity {
	private final Material material;
	private final byte blockData;
	private boolean dropItem = true;

	public FallingBlock(Material material, byte blockData) {
		this.material = material;
		this.blockData = blockData;
	}

	public Material getMaterial() {
		return material;
	}

	public byte getBlockData() {
		return blockData;
	}

	public boolean getDropItem() {
		return dropItem;
	}

	public void setDropItem(boolean dropItem) {
		this.dropItem = dropItem;
	}
}
