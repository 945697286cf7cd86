// Stand-in for the Bukkit server (not Bukkit's code): a hostile mob and its target.
package org.bukkit.entity;

public class Monster extends LivingEntity {
	private LivingEntity target;

	public LivingEntity getTarget() {
		return target;
	}

	public void setTarget(LivingEntity target) {
		this.target = target;
	}
}
