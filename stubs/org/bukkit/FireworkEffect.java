// Stand-in for the Bukkit server (not Bukkit's code): the effect of a firework charge.
package org.bukkit;

import java.util.List;

public class FireworkEffect {
	public enum Type {
		BALL, BALL_LARGE, STAR, BURST, CREEPER
	}

	private final boolean flicker, trail;
	private final List<Color> colors, fadeColors;
	private final Type type;

	public FireworkEffect(boolean flicker, boolean trail, List<Color> colors, List<Color> fadeColors, Type type) {
		this.flicker = flicker;
		this.trail = trail;
		this.colors = colors;
		this.fadeColors = fadeColors;
		this.type = type;
	}

	public boolean hasFlicker() {
		return flicker;
	}

	public boolean hasTrail() {
		return trail;
	}

	/**
	 * Returns the list passed in, unlike Bukkit, whose effect holds an immutable copy.
	 */
	public List<Color> getColors() {
		return colors;
	}

	public List<Color> getFadeColors() {
		return fadeColors;
	}

	public Type getType() {
		return type;
	}
}
