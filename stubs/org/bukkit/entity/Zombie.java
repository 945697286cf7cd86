// Stand-in for the Bukkit server (not Bukkit's code): a zombie.
package org.bukkit.entity;

public class Zombie extends Monster {
	private boolean baby;

	public boolean isBaby() {
		return baby;
	}

	public void setBaby(boolean baby) {
		this.baby = baby;
	}
}
