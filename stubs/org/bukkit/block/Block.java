// Stand-in for the Bukkit server (not Bukkit's code): one block of a world, with its type, data
// value and, for a chest or hopper, its inventory. The world keeps one Block object a place.
package org.bukkit.block;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

public class Block {
	private final World world;
	private final int x, y, z;
	private Material type;
	private byte data;
	private Inventory inventory;

	public Block(World world, int x, int y, int z, Material type) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
		this.type = type;
	}

	public World getWorld() {
		return world;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getZ() {
		return z;
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	public Chunk getChunk() {
		return new Chunk(x >> 4, z >> 4);
	}

	public Block getRelative(int dx, int dy, int dz) {
		return world.getBlockAt(x + dx, y + dy, z + dz);
	}

	public Block getRelative(BlockFace face) {
		return getRelative(face.getModX(), face.getModY(), face.getModZ());
	}

	public Material getType() {
		return type;
	}

	public int getTypeId() {
		return type.getId();
	}

	public byte getData() {
		return data;
	}

	/** A new type makes a new block: data 0 and, for a container, an empty inventory. */
	public void setType(Material type) {
		if (type != this.type) {
			inventory = null;
		}
		this.type = type;
		data = 0;
	}

	public boolean setTypeId(int id) {
		setType(Material.getMaterial(id));
		return true;
	}

	public boolean setTypeIdAndData(int id, byte data, boolean applyPhysics) {
		setTypeId(id);
		this.data = data;
		return true;
	}

	public void setData(byte data) {
		this.data = data;
	}

	public void setData(byte data, boolean applyPhysics) {
		this.data = data;
	}

	public BlockState getState() {
		if (type == Material.CHEST) {
			return new Chest(this);
		}
		if (type == Material.HOPPER) {
			return new Hopper(this);
		}
		return new BlockState(this);
	}

	Inventory getInventory(InventoryHolder holder, InventoryType inventoryType) {
		if (inventory == null) {
			inventory = new Inventory(holder, inventoryType, inventoryType.getDefaultSize(), type.name());
		}
		return inventory;
	}

	/** Turns the block to air and drops it as an item. */
	public boolean breakNaturally() {
		if (type == Material.AIR) {
			return false;
		}
		world.dropItemNaturally(getLocation().add(.5, .5, .5), new ItemStack(type, 1));
		setType(Material.AIR);
		return true;
	}

	/** Daylight above the ground (y 64 and up), darkness below. */
	public byte getLightLevel() {
		return (byte) (y >= 64 ? 15 : 0);
	}
}
