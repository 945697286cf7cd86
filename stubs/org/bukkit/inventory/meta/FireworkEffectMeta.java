// Stand-in for the Bukkit server (not Bukkit's code): the meta of a firework charge.
package org.bukkit.inventory.meta;

import org.bukkit.FireworkEffect;

public class FireworkEffectMeta extends ItemMeta {
	private FireworkEffect effect;

	public FireworkEffect getEffect() {
		return effect;
	}

	public void setEffect(FireworkEffect effect) {
		this.effect = effect;
	}
}
