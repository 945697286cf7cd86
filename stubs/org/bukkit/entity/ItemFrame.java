// Stand-in for the Bukkit server (not Bukkit's code): an item frame hanging on the face of a block.
package org.bukkit.entity;

import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.inventory.ItemStack;

public class ItemFrame extends Entity {
	private ItemStack item = new ItemStack(Material.AIR, 0);
	private BlockFace facing = BlockFace.SOUTH;

	public ItemStack getItem() {
		return item;
	}

	public void setItem(ItemStack item) {
		this.item = item.clone();
	}

	/** The frame faces away from the block that it hangs on. */
	public boolean setFacingDirection(BlockFace facing) {
		this.facing = facing;
		return true;
	}

	public BlockFace getAttachedFace() {
		return facing.getOppositeFace();
	}
}
