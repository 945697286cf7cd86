// Stand-in for the Bukkit server (not Bukkit's code): a value that a plugin keeps on an entity.
package org.bukkit.metadata;

import org.bukkit.plugin.java.JavaPlugin;

public class MetadataValue {
	private final JavaPlugin owningPlugin;
	private final Object value;

	public MetadataValue(JavaPlugin owningPlugin, Object value) {
		this.owningPlugin = owningPlugin;
		this.value = value;
	}

	public JavaPlugin getOwningPlugin() {
		return owningPlugin;
	}

	public Object value() {
		return value;
	}

	public int asInt() {
		return ((Number) value).intValue();
	}

	public double asDouble() {
		return ((Number) value).doubleValue();
	}
}
