/*
 * Limits what hoppers accept: an item frame hung on a hopper makes it a filter that takes only
 * items matching a framed item's type and data value. Ground pickups and inventory moves into a
 * hopper both go through PickItUp, and a false result cancels the event. Frames are found by the
 * same temporary-entity search that the auto crafter uses.
 */
package info.landaro.Splat_Co_Labs.SmartItems;

import info.landaro.Splat_Co_Labs.Splat_Co_Labs;
import info.landaro.Splat_Co_Labs.Splat_Thing;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Hopper;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.ItemFrame;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryMoveItemEvent;
import org.bukkit.event.inventory.InventoryPickupItemEvent;
import org.bukkit.inventory.ItemStack;

public class HopperFilter extends Splat_Thing implements Listener {

	public HopperFilter(Splat_Co_Labs splat_Co_Labs) {
		super("HopperFilter", splat_Co_Labs);
		splat_Co_Labs.getServer().getPluginManager().registerEvents(this, splat_Co_Labs);
	}

	@EventHandler(priority = EventPriority.NORMAL)
	public void onInventoryPickupItemEvent(InventoryPickupItemEvent event) {
		if (isEnabled() == false) {
			return;
		}
		if (event.getInventory().getHolder() instanceof Hopper) {
			Block hopperBlock = ((Hopper) event.getInventory().getHolder()).getBlock();
			if (!PickItUp(hopperBlock, event.getItem().getItemStack())) {
				event.setCancelled(true);
			}
		}
	}

	@EventHandler(priority = EventPriority.NORMAL)
	public void onInventoryMoveItemEvent(InventoryMoveItemEvent event) {
		if (isEnabled() == false) {
			return;
		}
		// Only the destination is checked, so a filtering hopper can still pass any item onward.
		if (event.getDestination().getHolder() instanceof Hopper) {
			Block hopperBlock = ((Hopper) event.getDestination().getHolder()).getBlock();
			if (!PickItUp(hopperBlock, event.getItem())) {
				event.setCancelled(true);
			}
		}
	}

	public static boolean PickItUp(Block block, ItemStack item) {
		List<ItemFrame> frames = GetFrame(block);
		// A hopper with no frames is unfiltered and accepts everything.
		if (frames.size() == 0) {
			return true;
		}
		for (ItemFrame frame : frames) {
			if (frame.getItem() != null) {
				// Both type and data value must match, and amounts are ignored. For example, a
				// framed stack of type T with data 3 admits T with data 3 but rejects T with data
				// 0.
				if (item.getType() == frame.getItem().getType() && item.getData().getData() == frame.getItem().getData().getData()) {
					return true;
				}
			}
		}
		return false;
	}

	public static List<ItemFrame> GetFrame(Block block) {
		List<ItemFrame> frames = new ArrayList<ItemFrame>();
		final World world = block.getWorld();
		final Location loc = block.getLocation().add(.5, .5, .5);
		// Spawned only to search from, and removed before the method returns.
		final Entity tempE = world.spawnEntity(loc, EntityType.EXPERIENCE_ORB);
		final List<Entity> near = tempE.getNearbyEntities(1D, 1D, 1D);
		for (Entity e : near) {
			if (e instanceof ItemFrame) {
				final ItemFrame frametmp = (ItemFrame) e;
				Block blockt = world.getBlockAt(frametmp.getLocation()).getRelative(frametmp.getAttachedFace());
				if (blockt.equals(block)) {
					frames.add(frametmp);
				}
			}
		}
		tempE.remove();
		return frames;
	}

}
