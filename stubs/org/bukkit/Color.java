// Stand-in for the Bukkit server (not Bukkit's code): an RGB colour.
package org.bukkit;

public final class Color {
	public static final Color WHITE = new Color(0xFFFFFF), RED = new Color(0xFF0000), BLACK = new Color(0);

	private final int rgb;

	public Color(int rgb) {
		this.rgb = rgb;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Color && ((Color) o).rgb == rgb;
	}

	@Override
	public int hashCode() {
		return rgb;
	}
}
