// Stand-in for the Bukkit server (not Bukkit's code): static access to the one running Server.
package org.bukkit;

import java.util.logging.Logger;

import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
	private static Server server;

	public static Server getServer() {
		return server;
	}

	/**
	 * Replaces any earlier server, unlike Bukkit, whose setServer throws once a server is set.
	 */
	static void setServer(Server s) {
		server = s;
	}

	public static Logger getLogger() {
		return server.getLogger();
	}

	public static PluginManager getPluginManager() {
		return server.getPluginManager();
	}

	public static Inventory createInventory(InventoryHolder holder, InventoryType type) {
		return new Inventory(holder, type, type.getDefaultSize(), type.name());
	}

	public static Inventory createInventory(InventoryHolder holder, int size, String title) {
		return new Inventory(holder, InventoryType.CHEST, size, title);
	}
}
