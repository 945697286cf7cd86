// Stand-in for the Bukkit server (not Bukkit's code): a 16x16 column of a world; the stand-in's
// world is always loaded.
package org.bukkit;

public class Chunk {
	private final int x, z;

	public Chunk(int x, int z) {
		this.x = x;
		this.z = z;
	}

	public int getX() {
		return x;
	}

	public int getZ() {
		return z;
	}

	public boolean load() {
		return true;
	}

	public boolean isLoaded() {
		return true;
	}
}
