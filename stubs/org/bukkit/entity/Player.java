// Stand-in for the Bukkit server (not Bukkit's code): a player online, with inventory, the messages
// sent to it (kept and printed), sneaking and flying, the inventory open on its screen and the
// permissions that the host grants.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.util.Vector;

public class Player extends LivingEntity implements CommandSender, InventoryHolder {
	private final String name;
	private final PlayerInventory inventory = new PlayerInventory(this);
	private final List<String> messages = new ArrayList<String>();
	private final Set<String> permissions = new HashSet<String>();
	private Inventory openInventory;
	private boolean sneaking, flying;

	public Player(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[" + name + "] " + message);
	}

	@Override
	public void sendMessage(String[] messages) {
		for (String message : messages) {
			sendMessage(message);
		}
	}

	public List<String> getMessages() {
		return messages;
	}

	public void addPermission(String permission) {
		permissions.add(permission);
	}

	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	@Override
	public PlayerInventory getInventory() {
		return inventory;
	}

	public ItemStack getItemInHand() {
		return inventory.getItemInHand();
	}

	public boolean isSneaking() {
		return sneaking;
	}

	public void setSneaking(boolean sneaking) {
		this.sneaking = sneaking;
	}

	public boolean isFlying() {
		return flying;
	}

	public void setFlying(boolean flying) {
		this.flying = flying;
	}

	public void openInventory(Inventory inventory) {
		openInventory = inventory;
	}

	public Inventory getOpenInventory() {
		return openInventory;
	}

	/** Fires InventoryCloseEvent for the open inventory. */
	public void closeInventory() {
		if (openInventory != null) {
			Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(this, openInventory));
			openInventory = null;
		}
	}

	/** The first block that is not air along the look direction (the transparent set is not read). */
	public Block getTargetBlock(HashSet<Byte> transparent, int maxDistance) {
		Location eye = getEyeLocation();
		Vector step = eye.getDirection().multiply(0.1);
		Block block = eye.getBlock();
		for (int i = 0; i < maxDistance * 10 && block.getType() == Material.AIR; i++) {
			block = eye.add(step.getX(), step.getY(), step.getZ()).getBlock();
		}
		return block;
	}
}
