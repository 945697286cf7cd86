// Stand-in for the Bukkit server (not Bukkit's code): a type with its data value (a colour, a facing, ...).
package org.bukkit.material;

import org.bukkit.Material;

public class MaterialData {
	private final Material type;
	private byte data;

	public MaterialData(Material type, byte data) {
		this.type = type;
		this.data = data;
	}

	public Material getItemType() {
		return type;
	}

	public byte getData() {
		return data;
	}

	public void setData(byte data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return type + "(" + data + ")";
	}
}
