// Stand-in for the Bukkit server (not Bukkit's code): chat formats, printed as '§' and their code.
package org.bukkit;

public enum ChatColor {
	DARK_GREEN('2'), GOLD('6'), GRAY('7'), RED('c'), ITALIC('o'), RESET('r');

	public static final char COLOR_CHAR = '\u00A7';

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "" + COLOR_CHAR + code;
	}
}
