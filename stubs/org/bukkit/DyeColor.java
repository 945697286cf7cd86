// Stand-in for the Bukkit server (not Bukkit's code): dye colours with their dye data value and
// firework colour.
package org.bukkit;

public enum DyeColor {
	WHITE(15, Color.WHITE), RED(1, Color.RED), BLACK(0, Color.BLACK);

	private final byte dyeData;
	private final Color fireworkColor;

	DyeColor(int dyeData, Color fireworkColor) {
		this.dyeData = (byte) dyeData;
		this.fireworkColor = fireworkColor;
	}

	public byte getDyeData() {
		return dyeData;
	}

	public static DyeColor getByFireworkColor(Color color) {
		for (DyeColor dye : values()) {
			if (dye.fireworkColor.equals(color)) {
				return dye;
			}
		}
		return null;
	}
}
