/*
 * Static helpers for a Bukkit plugin: formatting a colored help line, taking a number of items out
 * of a player inventory, wearing down a tool and clearing broken ones, and checking whether any
 * online player is near a location.
 */
package info.landaro.Splat_Co_Labs;

import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Tools {
	
	public static Random rand = new Random();
	
	/**
	 * An empty label gets no slash, so ("sc", "start", "Begins") renders as "/sc start - Begins"
	 * in green, plain and gray italic.
	 */
	public static String colorfullMsg(String label, String command, String discription) {
		if (!"".equals(label)) {
			label = "/" + label;
		}
		return ChatColor.DARK_GREEN + label + " " + ChatColor.RESET + command + " "
				+ ChatColor.GRAY + ChatColor.ITALIC + "- " + discription;
	}
	
	/**
	 * Returns how many were taken: asking for 5 with stacks of 3 and 4 removes the 3, shrinks the
	 * 4 to 2, and returns 5; with only the 3 present it returns 3.
	 */
	public static int removeInventoryItems(PlayerInventory inv, Material mat, int amount) {
	
	    int start = amount;
	    
	    for (ItemStack is : inv.getContents()) {
	        if ((is == null) || (is.getType() != mat)) {
	            continue;
	        }
	        int newamount = is.getAmount() - amount;
	        if (newamount > 0) {
	            is.setAmount(newamount);
	            return start;
	        } else {
	            inv.remove(is);
	            amount = -newamount;
	            if (amount == 0) {
	                return start;
	            }
	        }
	    }
	    
	    return start - amount;
	}
	
	public static void lookatblock(Entity zomb, Block b) {
	}
	
	public static boolean Remove1Durability(ItemStack item, Inventory i) {
		for (ItemStack inven: i.getContents()) {
			if (inven != null && inven.getType().equals(item.getType())) {
				inven.setDurability((short) (inven.getDurability() + 1));
				break;
			}
		}
		
		int nullcount = 0;
		boolean clear = false;
		// Damage is checked only for types whose max durability is above 1.
		for (int x = 0; x<i.getContents().length; x++) {
			ItemStack is = i.getItem(x);
			if (is != null) {
				if (is.getDurability() > is.getType().getMaxDurability() && is.getType().getMaxDurability() > 1) {
					clear = true;
					i.clear(x);
				}
			} else {
				nullcount++;
			}
		}
		
		// False only when the broken item was the inventory's single item.
		if (nullcount == i.getContents().length-1 && clear) {
			return false;
		} else {
			return true;
		}
	}
	
	public static boolean isPlayerAround(Location tb) {
		for (Player p: Bukkit.getServer().getOnlinePlayers()) {	
			// The world check comes first because Location.distance throws for locations in
			// different worlds.
			if (tb.getWorld().equals(p.getWorld())) {
				double d = tb.distance(p.getLocation());
				if (d < 80) {
					return true;
				}
			}
		}
		return false;
	}

}
