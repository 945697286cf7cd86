// Stand-in for the Bukkit server (not Bukkit's code): the meta of a firework rocket.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.FireworkEffect;

public class FireworkMeta extends ItemMeta {
	private final List<FireworkEffect> effects = new ArrayList<FireworkEffect>();
	private int power;

	public List<FireworkEffect> getEffects() {
		return new ArrayList<FireworkEffect>(effects);
	}

	public int getPower() {
		return power;
	}
}
