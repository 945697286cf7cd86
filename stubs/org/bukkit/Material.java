// Stand-in for the Bukkit server (not Bukkit's code): the block and item types that the plugins
// and their tests use, with their legacy numeric ids.
package org.bukkit;

public enum Material {
	AIR(0), STONE(1, true), GRASS(2, true), DIRT(3, true), COBBLESTONE(4, true), WATER(8), STATIONARY_WATER(9),
	LAVA(10), SAND(12, true), GRAVEL(13, true), GOLD_ORE(14, true), IRON_ORE(15, true), COAL_ORE(16, true),
	LAPIS_ORE(21, true), SANDSTONE(24, true), POWERED_RAIL(27), DETECTOR_RAIL(28), GOLD_BLOCK(41, true),
	TNT(46, true), OBSIDIAN(49, true), TORCH(50), CHEST(54, true), DIAMOND_ORE(56, true), WORKBENCH(58, true),
	FURNACE(61, true), RAILS(66), REDSTONE_ORE(73, true), ICE(79, true), EMERALD_ORE(129, true), HOPPER(154, true),
	BOW(261, 384), COAL(263), DIAMOND(264), DIAMOND_PICKAXE(278, 1561), FEATHER(288), SULPHUR(289),
	GOLD_HELMET(314, 77), GOLD_BOOTS(317, 91), MINECART(328), PAPER(339), GLOWSTONE_DUST(348), INK_SACK(351),
	GOLD_NUGGET(371), FIREBALL(385), SKULL_ITEM(397), FIREWORK(401), FIREWORK_CHARGE(402), HOPPER_MINECART(408);

	private final int id;
	private final boolean solid;
	private final short maxDurability;

	Material(int id) {
		this(id, false, 0);
	}

	Material(int id, boolean solid) {
		this(id, solid, 0);
	}

	Material(int id, int maxDurability) {
		this(id, false, maxDurability);
	}

	Material(int id, boolean solid, int maxDurability) {
		this.id = id;
		this.solid = solid;
		this.maxDurability = (short) maxDurability;
	}

	public int getId() {
		return id;
	}

	public boolean isSolid() {
		return solid;
	}

	public short getMaxDurability() {
		return maxDurability;
	}

	/** Tools, armour and minecarts do not stack. */
	public int getMaxStackSize() {
		return maxDurability > 0 || this == MINECART || this == HOPPER_MINECART ? 1 : 64;
	}

	/**
	 * Knows only the ids listed above, so any other id that Bukkit's enum would resolve gives null
	 * here.
	 */
	public static Material getMaterial(int id) {
		for (Material material : values()) {
			if (material.id == id) {
				return material;
			}
		}
		return null;
	}
}
