// Stand-in for the Bukkit server (not Bukkit's code): visual effects (the stand-in shows none).
package org.bukkit;

public enum Effect {
	MOBSPAWNER_FLAMES, SMOKE, STEP_SOUND
}
