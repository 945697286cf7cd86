/*
 * Tracks workbenches placed from this plugin's item and, once a second, crafts at each one that
 * has a chest above and a hopper below, once for each item frame hung on the bench. Placement
 * events add locations to LocList, and run prunes and processes them. onDisable and onEnable keep
 * the list in the config as "world:x:y:z" strings. GetFrame finds the frames by briefly spawning a
 * throwaway entity and searching around it.
 */
package info.landaro.Splat_Co_Labs.SmartItems;

import info.landaro.Splat_Co_Labs.Splat_Co_Labs;
import info.landaro.Splat_Co_Labs.Splat_Item;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.block.DoubleChest;
import org.bukkit.block.Hopper;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.ItemFrame;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class AutoCrafter extends Splat_Item implements Runnable, Listener {

	/**
	 * Workbench locations to process on each run. An entry is dropped lazily, once the block at
	 * that spot is no longer a workbench.
	 */
	List<Location> LocList = new ArrayList<Location>();
	HashMap<Location, ItemStack> cache = new HashMap<Location, ItemStack>();

	public AutoCrafter(Splat_Co_Labs splat_Co_Labs) {
		super("AutoCrafter", splat_Co_Labs);
		splat_Co_Labs.getServer().getPluginManager().registerEvents(this, splat_Co_Labs);
		// Schedules run() on the main server thread with no delay and a period of 20 ticks, so its
		// world access stays on that thread.
		splat_Co_Labs.getServer().getScheduler().scheduleSyncRepeatingTask(splat_Co_Labs, this, 0, 20);
		SetItem(MakeItem());
	}

	@Override
	public void run() {
		if (isEnabled() == false) {
			return;
		}
		// An explicit iterator lets inte.remove() drop stale entries during the loop. Removing
		// from LocList directly here would throw ConcurrentModificationException.
		Iterator<Location> inte = LocList.iterator();
		while (inte.hasNext()) {
			Location loc = inte.next();
			Block b = loc.getBlock();
			if (b.getType() != Material.WORKBENCH) {
				inte.remove();
				continue;
			}
			Block bup = loc.getBlock().getRelative(0, 1, 0);
			Block bdown = loc.getBlock().getRelative(0, -1, 0);
			// A bench without both a hopper below and a chest (single or double) above stays
			// listed but does nothing on this run.
			if (bdown.getState() instanceof Hopper && (bup.getState() instanceof Chest || bup.getState() instanceof DoubleChest)) {

				InventoryHolder chest = (InventoryHolder) bup.getState();
				Hopper hop = (Hopper) bdown.getState();
				// Each attached frame is handled on its own, so a bench with two frames can
				// attempt two crafts per run. The step-sound effect plays only when Makeit returns
				// true.
				for (ItemFrame frame : GetFrame(b)) {
					if (AutoCraft.Makeit(chest.getInventory(), frame.getItem(), hop)) {
						loc.getWorld().playEffect(loc, Effect.STEP_SOUND, b.getType().getId());
					}
				}
			}
		}
	}

	@Override
	public void onDisable() {
		super.onDisable();
		ArrayList<String> list = new ArrayList<String>();
		for (Location l : LocList) {
			int x = l.getBlockX();
			int z = l.getBlockZ();
			int y = l.getBlockY();
			String w = l.getWorld().getName();
			String s = w + ":" + x + ":" + y + ":" + z;
			list.add(s);
			Splat_Co_Labs.debug("save ------------ " + s);
		}
		getConfig().set("Locations", list);
		SaveConfig();
	}

	@Override
	public void onEnable() {
		super.onEnable();
		LocList.clear();
		// Parses each saved world:x:y:z entry. An unknown world (null w), a short entry or a bad
		// number throws, is logged, and skips only that entry. An entry whose block is no longer a
		// workbench is dropped.
		for (String s : getConfig().getStringList("Locations")) {
			Splat_Co_Labs.debug("onEnable called " + s);
			try {
				String[] split = s.split(":");
				World w = Bukkit.getServer().getWorld(split[0]);
				int x = Integer.parseInt(split[1]);
				int y = Integer.parseInt(split[2]);
				int z = Integer.parseInt(split[3]);
				Block b = w.getBlockAt(x, y, z);
				if (b.getType() == Material.WORKBENCH) {
					LocList.add(b.getLocation());
					Splat_Co_Labs.debug("load ---------- " + s);

				}
			} catch (Exception e) {
				Splat_Co_Labs.debug("error " + e);
			}
		}
	}

	public ItemStack MakeItem() {
		ItemStack bench = new ItemStack(Material.WORKBENCH, 1);
		ItemMeta im = bench.getItemMeta();
		im.setDisplayName(getItemName());
		List<String> lores = new ArrayList<String>();
		lores.add(getItemLore());
		im.setLore(lores);
		bench.setItemMeta(im);
		return bench;
	}

	@EventHandler(priority = EventPriority.LOW)
	public void onBlockPlaceEvent(BlockPlaceEvent event) {
		if (isEnabled() == false) {
			return;
		}
		Block b = event.getBlock();
		// Only benches placed from the plugin's own item are tracked, as judged by isItem on the
		// stack in hand.
		if (b.getType() == Material.WORKBENCH && isItem(event.getItemInHand())) {
			LocList.add(b.getLocation());
			Splat_Co_Labs.debug("onBlockPlaceEvent");
		}
	}

	public static List<ItemFrame> GetFrame(Block block) {
		List<ItemFrame> frames = new ArrayList<ItemFrame>();
		final World world = block.getWorld();
		// Searches from the block's centre, so the one-block search box reaches frames hung on any
		// of its faces.
		final Location loc = block.getLocation().add(.5, .5, .5);
		// Nearby-entity lookup needs an entity to search from, so a temporary experience orb is
		// spawned here and removed before returning.
		final Entity tempE = world.spawnEntity(loc, EntityType.EXPERIENCE_ORB);
		final List<Entity> near = tempE.getNearbyEntities(1D, 1D, 1D);
		for (Entity e : near) {
			if (e instanceof ItemFrame) {
				final ItemFrame frametmp = (ItemFrame) e;
				// A frame's own block stepped toward its attached face gives the block it hangs
				// on. This keeps only frames hung on this block, not frames on neighbouring blocks
				// that also fall inside the box.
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
