/*
 * Runs player-created volcanoes. Every 2 ticks, each volcano near a player counts down and
 * alternates between dormancy and eruption. While it erupts it rebuilds a lava disc at its current
 * height and throws falling blocks from its centre. Each thrown block carries metadata pointing
 * back to its volcano, so onEntityChangeBlockEvent can redirect the block when it lands to build
 * the cone's slope. Volcanoes are added, listed and removed by command, and saved to the config as
 * world:x:y:z:lavaY.
 */
package info.landaro.Splat_Co_Labs.VolcanoeGen;

import info.landaro.Splat_Co_Labs.Splat_Co_Labs;
import info.landaro.Splat_Co_Labs.Splat_Thing;
import info.landaro.Splat_Co_Labs.Tools;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.util.Vector;

public class VolcanoeGen extends Splat_Thing implements Listener, Runnable {

	ArrayList<Volcanoe> Loclist = new ArrayList<Volcanoe>();
	/**
	 * Radius of the lava disc in blocks. It also sets the explosion power (max + 3) and the slope
	 * used when placing landed blocks.
	 */
	int max = 4;

	public VolcanoeGen(Splat_Co_Labs splat_Co_Labs) {
		super("VolcGen", splat_Co_Labs);
		splat_Co_Labs.getServer().getPluginManager().registerEvents(this, splat_Co_Labs);
		splat_Co_Labs.getServer().getScheduler().scheduleSyncRepeatingTask(splat_Co_Labs, this, 0, 2);

	}

	@Override
	public void onDisable() {
		super.onDisable();
		ArrayList<String> list = new ArrayList<String>();
		for (Volcanoe v : Loclist) {
			int x = v.getStartBlock().getX();
			int z = v.getStartBlock().getZ();
			int y = v.getStartBlock().getY();
			String w = v.getStartBlock().getWorld().getName();
			String s = w + ":" + x + ":" + y + ":" + z + ":" + v.getLavaY();
			list.add(s);
			Splat_Co_Labs.debug("save ------------ " + s);
		}
		getConfig().set("VolcanoLoc", list);
		SaveConfig();
	}

	@Override
	public void onEnable() {
		super.onEnable();
		Splat_Co_Labs.debug("onEnable called");
		Loclist.clear();
		for (String s : getConfig().getStringList("VolcanoLoc")) {
			try {
				// A missing world, a short entry or a bad number throws, is logged, and skips only
				// that entry.
				String[] split = s.split(":");
				Splat_Co_Labs.debug("load ---------- " + s);
				World w = Bukkit.getServer().getWorld(split[0]);
				int x = Integer.parseInt(split[1]);
				int y = Integer.parseInt(split[2]);
				int z = Integer.parseInt(split[3]);
				int ly = Integer.parseInt(split[4]);
				Block b = w.getBlockAt(x, y, z);
				Volcanoe vol = new Volcanoe(b, ly);
				// stopErupting is called here only to set a dormant timer, which it derives from
				// the saved height plus one; lavaY is then restored. For example, a saved height
				// of 3 resumes dormant for 4000 to 7999 steps.
				vol.stopErupting();
				vol.lavaY = ly;
				Loclist.add(vol);
			} catch (Exception e) {
				Splat_Co_Labs.debug("error " + e);
			}
		}
	}

	@Override
	public ArrayList<String> onCommand(CommandSender sender, String action, String target, String extra1, String extra2) {

		ArrayList<String> list = super.onCommand(sender, action, target, extra1, extra2);

		if (action == null) {
			list.add(Tools.colorfullMsg("splatco " + getName(), "add", " starts eruption at location"));
			list.add(Tools.colorfullMsg("splatco " + getName(), "list", " lists all volcanos"));
			list.add(Tools.colorfullMsg("splatco " + getName(), "remove # or all", " removes a volcano"));

			return list;
		}
		if (action.equalsIgnoreCase("add")) {

			if (!(sender instanceof Player)) {
				list.add("This command can only be run by a player.");
			} else {
				Player player = (Player) sender;
				Block block = player.getTargetBlock(null, 100);
				// The new volcano sits on the block above the one being looked at, with lavaY 0
				// and timer 0. On the next run with a player nearby, the timer drops to -1 and the
				// volcano erupts with an explosion at once.
				Loclist.add(new Volcanoe(block.getRelative(0, 1, 0), 0));
				list.add("look out!");
			}
		}
		if (action.equalsIgnoreCase("list")) {
			int c = 0;
			// The printed counter matches the list positions, which is the number that remove
			// expects.
			for (Volcanoe v : Loclist) {
				int x = v.getStartBlock().getX();
				int z = v.getStartBlock().getZ();

				String w = v.getStartBlock().getWorld().getName();
				if (v.erupting) {
					list.add(c + ": " + w + " x:" + x + " z:" + z + " " + "erupting!");
				} else {
					list.add(c + ": " + w + " x:" + x + " z:" + z + " " + "Dormant for " + v.eruptionTimer);
				}
				c++;
			}
			if (Loclist.size() == 0) {
				list.add("none");
			}
		}
		if (action.equalsIgnoreCase("remove")) {
			if (target == null) {
				list.add("needs a number or all");
			} else {
				if (target.equalsIgnoreCase("all")) {
					Loclist.clear();
					list.add("removed all");
				} else {
					try {
						int index = Integer.parseInt(target);
						// Removal is by position. An out-of-range index or a non-number throws,
						// and the error is reported back to the sender.
						Loclist.remove(index);
						list.add("Removing " + target);

					} catch (Exception e) {
						list.add("needs a number or all error " + target);
					}
				}
			}
		}
		return list;
	}

	@Override
	public void run() {
		if (isEnabled() == false) {
			return;
		}
		for (Volcanoe v : Loclist) {

			// Countdowns pause whenever isPlayerAround reports false for the base block.
			if (Tools.isPlayerAround(v.getStartBlock().getLocation()) == false) {
				continue;
			}

			int etimer = v.getEruptionTimer();
			etimer--;
			v.setEruptionTimer(etimer);
			// A dormant volcano with time left does nothing more this tick.
			if (etimer > 1) {
				if (v.isErupting() == false) {
					continue;
				}
			}
			// When dormancy ends, an eruption starts with an explosion of power max + 3 at the
			// base block's centre.
			if (etimer < 1 && v.isErupting() == false) {
				v.startErupting();
				v.getStartBlock().getWorld().createExplosion(v.getStartBlock().getLocation().add(.5, 0, .5), max + 3);
				continue;
			}
			// When an eruption ends, the lava rises one layer. Below height 5 a new eruption
			// starts straight away, without an explosion, so a young volcano keeps erupting until
			// its lava reaches that height.
			if (etimer < 1 && v.isErupting() == true) {
				v.stopErupting();
				if (v.getLavaY() < 5) {
					v.startErupting();
				}
				continue;
			}

			Block block = v.getStartBlock();
			int h = v.getLavaY();
			World w = block.getWorld();
			// Scans a square of side 2*max+1 at the lava height. The horizontal distance test
			// below trims it to a disc.
			for (int x = -max; x <= max; x++) {
				for (int z = -max; z <= max; z++) {
					Block b = block.getRelative(x, h, z);
					// With max 4, columns closer than 3.5 get lava. Inner columns closer than 2.5
					// get obsidian two layers down, and the ring between gets stone one and two
					// layers down.
					if (distanceNoY(b, block) < max - .5) {
						if (b.getType() != Material.LAVA) {
							b.setType(Material.LAVA);
							b.setData((byte) 9);
						}

						if (distanceNoY(b, block) < max - 1.5) {
							block.getRelative(x, h - 2, z).setType(Material.OBSIDIAN);

						} else {
							block.getRelative(x, h - 1, z).setType(Material.STONE);
							block.getRelative(x, h - 2, z).setType(Material.STONE);
						}
					}

					// Each of the centre 3x3 columns launches a falling block every tick, picked
					// with a one-in-four chance each of lava, dirt, stone or gravel.
					if (Math.abs(x) <= 1 && Math.abs(z) <= 1) {
						int ran = Tools.rand.nextInt(4);
						Material mat = Material.GRAVEL;
						if (ran == 0) {
							mat = Material.LAVA;
						}
						if (ran == 1) {
							mat = Material.DIRT;
						}
						if (ran == 2) {
							mat = Material.STONE;
						}
						byte data = 9;
						if (mat == Material.LAVA) {
							data = 9;
						}

						FallingBlock fb = w.spawnFallingBlock(b.getLocation(), mat, data);
						fb.setDropItem(false);
						// Subtracting a random vector from (.5,.5,.5) gives components between -.5
						// and .5. After normalizing to length .4 and adding 1 to Y, the block
						// flies mostly upward with a small random sideways push.
						Vector rand = new Vector(.5, .5, .5).subtract(Vector.getRandom());
						rand.normalize().multiply(.4);
						rand.setY(rand.getY() + 1);
						fb.setVelocity(rand);
						// Tags the block with its volcano so the landing handler can find which
						// cone the block belongs to.
						fb.setMetadata("VolcanoeLocation", new FixedMetadataValue(Splat_Co_Labs.getInstance(), v));

					}
				}
			}
		}
	}

	private double distanceNoY(Block e, Block s) {
		Location locb = e.getLocation();
		Location locv = s.getLocation();
		// Zeroing Y on both locations makes the result a horizontal distance only.
		locb.setY(0);
		locv.setY(0);
		return locb.distance(locv);
	}

	@EventHandler(priority = EventPriority.NORMAL)
	public void onEntityChangeBlockEvent(EntityChangeBlockEvent event) {
		Volcanoe v = GetMetaLoc(event.getEntity());

		if (v != null) {
			// A non-lava landing is cancelled and moved. The first column in the 5x5 around the
			// landing spot that lies outside the lava disc gets a new falling block at cone
			// height, provided that spot is not solid.
			if (event.getTo() != Material.LAVA) {
				event.setCancelled(true);
				// check around event location for empty space at given y, add new fall entity of block type
				int m = 2;
				for (int x = -m; x <= m; x++) {
					for (int z = -m; z <= m; z++) {
						Block b = event.getBlock().getRelative(x, 0, z);
						double d = distanceNoY(b, v.getStartBlock());
						if (!(d < max - .5)) {
							double y = v.getStartBlock().getLocation().getY() + v.getLavaY();
							// Cone height drops one block for each block of horizontal distance
							// from the centre. For example, base Y 64, lavaY 2 and distance 4.5
							// give t = 65.5, which truncates to 65.
							double t = y + max - d;
							Block test = b.getWorld().getBlockAt(b.getLocation().getBlockX(), (int) t, b.getLocation().getBlockZ());
							if (test.getType().isSolid() == false) {
								World w = test.getWorld();
								FallingBlock fb = w.spawnFallingBlock(test.getLocation().add(0, .5, 0), event.getTo(), (byte) 9);
								fb.setDropItem(false);
								// At most one replacement block is spawned per landing. If no
								// candidate spot is free, nothing replaces the cancelled block.
								return;
							}
						}
					}
				}

			} else {
				event.getBlock().getRelative(0, 1, 0).setType(Material.LAVA);
				event.getBlock().getRelative(0, 1, 0).setData((byte) 5);
			}
		}
	}

	public boolean canLandHere(Block b, Volcanoe v) {
		double d = distanceNoY(b, v.getStartBlock());
		double y = v.getStartBlock().getLocation().getY() + v.getLavaY();
		double t = y + max - d;
		Block test = b.getWorld().getBlockAt(b.getLocation().getBlockX(), (int) t, b.getLocation().getBlockZ());
		test.setType(Material.GOLD_BLOCK);
		if (test.getType().isSolid() == false) {
			return true;
		}
		return false;
	}

	/**
	 * Returns the volcano stored under this key by this plugin and ignores values set by other
	 * plugins. An untagged entity gives null.
	 */
	public Volcanoe GetMetaLoc(Entity e) {
		if (e.hasMetadata("VolcanoeLocation") == false) {
			return null;
		}
		Splat_Co_Labs p = Splat_Co_Labs.getInstance();
		List<MetadataValue> values = e.getMetadata("VolcanoeLocation");
		for (MetadataValue value : values) {
			if (value.getOwningPlugin() == p) {
				return (Volcanoe) value.value();
			}
		}
		return null;
	}

}
