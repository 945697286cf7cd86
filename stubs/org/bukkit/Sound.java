// Stand-in for the Bukkit server (not Bukkit's code): sounds (the stand-in plays none).
package org.bukkit;

public enum Sound {
	FALL_BIG
}
