// Stand-in for the Bukkit server (not Bukkit's code): a flat world, stone below y=64 and air above.
// Blocks are kept in a map, one Block object a place; entities are kept in a list. No physics.
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class World {
	private final String name;
	private final Map<List<Integer>, Block> blocks = new HashMap<List<Integer>, Block>();
	private final List<Entity> entities = new ArrayList<Entity>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Block getBlockAt(int x, int y, int z) {
		List<Integer> key = Arrays.asList(x, y, z);
		Block block = blocks.get(key);
		if (block == null) {
			block = new Block(this, x, y, z, y < 64 ? Material.STONE : Material.AIR);
			blocks.put(key, block);
		}
		return block;
	}

	public Block getBlockAt(Location location) {
		return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
	}

	/** The entities not removed. */
	public List<Entity> getEntities() {
		for (int i = entities.size() - 1; i >= 0; i--) {
			if (entities.get(i).isDead()) {
				entities.remove(i);
			}
		}
		return new ArrayList<Entity>(entities);
	}

	public List<Entity> getEntitiesByClasses(Class<?>... classes) {
		List<Entity> found = new ArrayList<Entity>();
		for (Entity entity : getEntities()) {
			for (Class<?> c : classes) {
				if (c.isInstance(entity)) {
					found.add(entity);
					break;
				}
			}
		}
		return found;
	}

	public <T extends Entity> T addEntity(T entity, Location location) {
		entity.teleport(location);
		entities.add(entity);
		return entity;
	}

	public <T extends Entity> T spawn(Location location, Class<T> type) {
		try {
			return addEntity(type.newInstance(), location);
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("cannot spawn " + type, e);
		}
	}

	public Entity spawnEntity(Location location, EntityType type) {
		return spawn(location, type.getEntityClass());
	}

	public Item dropItem(Location location, ItemStack item) {
		return addEntity(new Item(item.clone()), location);
	}

	public Item dropItemNaturally(Location location, ItemStack item) {
		return dropItem(location, item);
	}

	public FallingBlock spawnFallingBlock(Location location, Material material, byte data) {
		return addEntity(new FallingBlock(material, data), location);
	}

	/** Turns to air every block whose centre lies within power of the location. */
	public boolean createExplosion(Location location, float power) {
		int r = (int) Math.ceil(power);
		for (int x = -r; x <= r; x++) {
			for (int y = -r; y <= r; y++) {
				for (int z = -r; z <= r; z++) {
					Block block = getBlockAt(location.getBlockX() + x, location.getBlockY() + y, location.getBlockZ() + z);
					if (block.getLocation().add(.5, .5, .5).distance(location) <= power) {
						block.setType(Material.AIR);
					}
				}
			}
		}
		return true;
	}

	/** Effects and sounds reach nobody: the stand-in has no client. */
	public void playEffect(Location location, Effect effect, int data) {
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
	}
}
