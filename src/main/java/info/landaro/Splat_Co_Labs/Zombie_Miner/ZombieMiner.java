/*
 * Turns a named minecart item into a self-driving mining cart: right-clicking a rail with it
 * spawns a chest minecart wrapped in a Zed_Miner and adds it to a shared list. A repeating task
 * runs every 20 ticks to drop carts that are no longer valid and to call each remaining cart's
 * onUpkeep. Each vehicle update advances the cart's counter, moves it between Return, Moving and
 * Mining, and speeds it up while coal is present. On every Dig-th update while Mining, it performs
 * at most one action: breaking a block, laying a rail or placing a torch. Block collisions switch
 * Moving to Mining, and the cart reverses when it runs out of rails or a pick.
 */
package info.landaro.Splat_Co_Labs.Zombie_Miner;

import info.landaro.Splat_Co_Labs.Splat_Co_Labs;
import info.landaro.Splat_Co_Labs.Splat_Item;
import info.landaro.Splat_Co_Labs.Tools;
import info.landaro.Splat_Co_Labs.Zombie_Miner.Zed_Miner.CartStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.minecart.StorageMinecart;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.vehicle.VehicleBlockCollisionEvent;
import org.bukkit.event.vehicle.VehicleExitEvent;
import org.bukkit.event.vehicle.VehicleUpdateEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.util.Vector;

public class ZombieMiner extends Splat_Item implements Listener, Runnable {

	/**
	 * Digging happens when the counter is a multiple of this. With CoalTime 400, the counter runs
	 * 1..400, so a cart gets 13 dig ticks per cycle (30, 60, ... 390).
	 */
	private static int Dig = 30;
	private static final int CoalTime = 400;

	private List<Zed_Miner> Zed_Miners;

	Splat_Co_Labs plugin;

	/**
	 * These defaults are written to the config only on first run; afterwards the list is read back
	 * from the config, so edits there take effect.
	 */
	private List<String> BlocksICanBreak = Arrays
			.asList(new String[] { "STONE", "DIRT", "GRASS", "GRAVEL", "SAND",
					"SANDSTONE", "COAL_ORE", "GOLD_ORE", "IRON_ORE",
					"DIAMOND_ORE", "EMERALD_ORE", "LAPIS_ORE", "REDSTONE_ORE" });

	public ZombieMiner(Splat_Co_Labs p) {
		super("ZombieMiner", p);
		Zed_Miners = new ArrayList<Zed_Miner>();
		plugin = p;
		FileConfiguration config = getConfig();
		// A missing Item_Name marks a fresh config, so the defaults are set and saved before the
		// list is read back below.
		if (config.getString("Item_Name") == null) {
			Splat_Co_Labs.debug(getName()
					+ " default name detected saving config");
			config.set("Item_Name", "Zombie Miner");
			config.set("Lore_Name", "$rZombie Miner Cart");
			setItemName("Zombie Miner");
			setItemLore("$rZombie Miner Cart");
			config.set("BlocksICanBreak", BlocksICanBreak);
			SaveConfig();
		}

		BlocksICanBreak = config.getStringList("BlocksICanBreak");

		p.getServer().getPluginManager().registerEvents(this, p);

		// Zero delay and a 20-tick period, so run starts at once and then repeats once a second at
		// the normal tick rate.
		p.getServer().getScheduler()
				.scheduleSyncRepeatingTask(p, this, 0L, 20L);

		SetItem(MakeItem());
	}

	public ItemStack MakeItem() {
		ItemStack Zcart = new ItemStack(Material.MINECART, 1);
		ItemMeta im = Zcart.getItemMeta();
		im.setDisplayName(getItemName());
		List<String> lores = new ArrayList<String>();
		lores.add(getItemLore());
		lores.add("He Bites!");
		im.setLore(lores);
		Zcart.setItemMeta(im);
		return Zcart;
	}

	@Override
	public void run() {

		if (isEnabled() == false)
			return;

		Iterator<Zed_Miner> it = Zed_Miners.iterator();
		while (it.hasNext()) {
			Zed_Miner zcart = it.next();
			// Invalid carts are removed through the iterator, so the list is edited safely during
			// the loop.
			if (zcart.getCart().isValid())
				zcart.onUpkeep();
			else
				it.remove();
		}
	}

	@Override
	public void onDisable() {
		super.onDisable();
		// Removes every tracked cart and its zombie from the world when the item is turned off.
		Iterator<Zed_Miner> it = Zed_Miners.iterator();
		while (it.hasNext()) {
			Zed_Miner zcart = it.next();
			zcart.Remove();
		}
	}

	@EventHandler(priority = EventPriority.LOW)
	public void onMakeCart(PlayerInteractEvent event) {
		if (isEnabled() == false)
			return;

		Player player = event.getPlayer();
		ItemStack inHand = player.getItemInHand();
		// Only a right-click on plain, powered or detector rail with this item in hand creates a
		// cart.
		if (event.getAction() == Action.RIGHT_CLICK_BLOCK
				&& (event.getClickedBlock().getType() == Material.RAILS
						|| event.getClickedBlock().getType() == Material.POWERED_RAIL || event
						.getClickedBlock().getType() == Material.DETECTOR_RAIL)) {
			if (!isItem(inHand))
				return;

			// Cancelling stops the default use of the held item, so only the chest minecart
			// spawned here appears.
			event.setCancelled(true);
			Location loc = event.getClickedBlock().getLocation();
			// Offsets to the centre of the block and one up, so the cart spawns on top of the
			// rail.
			loc.add(0.5, 1, 0.5);

			StorageMinecart Cart = (StorageMinecart) event.getClickedBlock()
					.getWorld()
					.spawnEntity(loc, EntityType.MINECART_CHEST);

			Zed_Miner zcart = new Zed_Miner(Cart);
			Zed_Miners.add(zcart);

			// In debug mode the chest is stocked with rails, coal, torches and a diamond pick, and
			// the player keeps the item.
			if (Splat_Co_Labs.debug)
			{
				Inventory inv = zcart.getInventory();
				inv.addItem(new ItemStack(Material.RAILS,64));
				inv.addItem(new ItemStack(Material.COAL,64));
				inv.addItem(new ItemStack(Material.TORCH,64));
				inv.addItem(new ItemStack(Material.DIAMOND_PICKAXE,1));
			}
			else
			{
				player.getInventory().removeItem(
						player.getInventory().getItemInHand());
			}

		}

	}

	@EventHandler(priority = EventPriority.LOW)
	public void onPlayerInteractEntityEvent(PlayerInteractEntityEvent event) {
		if (isEnabled() == false)
			return;

		// Matches the cart or its zombie, so right-clicking either one opens the cart's chest.
		Zed_Miner cart = getZCart(event.getRightClicked());
		if (cart == null)
			return;

		Player player = event.getPlayer();
		player.openInventory(cart.getCart().getInventory());

	}

	private Zed_Miner getZCart(Entity e) {

		Iterator<Zed_Miner> it = Zed_Miners.iterator();
		while (it.hasNext()) {
			Zed_Miner zcart = it.next();
			if (zcart.isCart(e)) {
				return zcart;
			}
		}

		return null;
	}

	@EventHandler(priority = EventPriority.NORMAL)
	public void onVehicleUpdateEvent(VehicleUpdateEvent event) {

		if (isEnabled() == false)
			return;

		Zed_Miner zminer = getZCart(event.getVehicle());
		if (zminer == null)
			return;

		CartStatus cartstatus = zminer.getStatus();
		StorageMinecart Cart = zminer.getCart();

		// The counter is kept on the miner so each cart has its own pace; after 400 it wraps to 1,
		// never 0.
		int counter = zminer.counter;
		++counter;
		if (counter > CoalTime)
			counter = 1;
		zminer.counter = counter;

		Inventory inventory = Cart.getInventory();

		// Leaving Return takes a rail, a pickaxe and at least one coal all at once.
		if (cartstatus == CartStatus.Return) {
			if (inventory.contains(Material.RAILS, 1)
					&& GetPick(inventory) != null
					&& inventory.contains(Material.COAL, 1)) {
				zminer.SetStatus(CartStatus.Moving);
			}
		}

		Vector v = event.getVehicle().getVelocity();
		// The velocity is saved only while the cart moves, so a stop leaves the last heading in
		// place for later use. Any movement also ends Mining.
		if (v.length() > 0.001) {
			if (cartstatus == CartStatus.Mining) {
				zminer.SetStatus(CartStatus.Moving);
			}

			zminer.SaveVelocity(v);
		}

		Block block = Cart.getWorld().getBlockAt(
				Cart.getLocation());
		Vector returnV = zminer.GetVelocity();

		Block ForwardBlock = null;
		Block BackBlock = null;
		int d = 4;
		// The X checks come after the Z checks, so X sets the direction when both are non-zero. A
		// still cart with no saved heading keeps d = 4 and a null ForwardBlock.
		if (returnV.getZ() > 0) {
			d = 1;
			ForwardBlock = block.getRelative(0, 0, 1);
			BackBlock = block.getRelative(0, 0, -2);
		}
		if (returnV.getZ() < 0) {
			d = 7;
			ForwardBlock = block.getRelative(0, 0, -1);
			BackBlock = block.getRelative(0, 0, 2);
		}
		if (returnV.getX() > 0) {
			d = 3;
			ForwardBlock = block.getRelative(1, 0, 0);
			BackBlock = block.getRelative(-2, 0, 0);
		}
		if (returnV.getX() < 0) {
			d = 5;
			ForwardBlock = block.getRelative(-1, 0, 0);
			BackBlock = block.getRelative(2, 0, 0);
		}
		if (ForwardBlock != null)
			ForwardBlock.getChunk().load();
		if (block != null)
			block.getChunk().load();

		Block myrail = null;
		if (block.getType() == Material.POWERED_RAIL
				|| block.getType() == Material.RAILS
				|| block.getType() == Material.DETECTOR_RAIL) {
			myrail = block;
		}

		// The rail can be in the cart's own block or the block below it. With neither, the cart is
		// set to Return and nothing else runs this update.
		if (myrail == null
				&& (block.getRelative(0, -1, 0).getType() == Material.POWERED_RAIL
						|| block.getRelative(0, -1, 0).getType() == Material.RAILS || block
						.getRelative(0, -1, 0).getType() == Material.DETECTOR_RAIL)) {
			myrail = block.getRelative(0, -1, 0);
		}

		if (myrail == null) {
			zminer.SetStatus(CartStatus.Return);
			return;
		}

		// With coal on board, a slow cart is sped up by half unless it sits on a powered rail with
		// data value 8. For example, a speed of 0.06 becomes 0.09, while 0.1 or more is left
		// alone.
		if (inventory.contains(Material.COAL, 1)) {
			if (v.length() > 0.001 && v.length() < 0.1) {
				if (myrail.getType() != Material.POWERED_RAIL
						|| myrail.getData() != 8) {
					v.multiply(1.5);

					Cart.setVelocity(v);
					Cart.getWorld().playEffect(
							Cart.getLocation(), Effect.SMOKE, d);
				}
			}
		}

		if (block.getData() == 1 || block.getData() == 0) // straight, flat rails only
		{
			if (cartstatus == CartStatus.Mining) {

				// Each dig tick does one thing at most, in this order: the block above the cart,
				// the block ahead, the block above that, laying a rail ahead, placing a torch,
				// then the first breakable block in a 3x3x3 area from cart level up.
				if (counter % Dig == 0) {
					ItemStack pick = GetPick(inventory);
					if (inventory.contains(Material.RAILS, 1) && pick != null) {
						boolean ibreak = false;

						// Head Block
						if (ibreak == false
								&& canibreak(block.getRelative(0, 1, 0),
										inventory, pick))
							ibreak = true;

						if (ForwardBlock != null) {
							if (ibreak == false
									&& canibreak(ForwardBlock, inventory, pick))
								ibreak = true;
							if (ibreak == false
									&& canibreak(
											ForwardBlock.getRelative(0, 1, 0),
											inventory, pick))
								ibreak = true;
						}

						// A rail is laid only into air that has a solid block beneath it, and one
						// rail is taken from the chest.
						if (ibreak == false
								&& ForwardBlock != null
								&& ForwardBlock.getRelative(0, -1, 0).getType().isSolid()
								&& ForwardBlock.getType() == Material.AIR) {

							ForwardBlock.setType(Material.RAILS);
							inventory.removeItem(new ItemStack(Material.RAILS,
									1));
							ibreak = true;
						}

						// When light is below 8 and torches are in the chest, the first air spot
						// with a solid block under it in the 3x3 ring around the cart is filled
						// and one torch is taken.
						if (ibreak == false && block.getLightLevel() < 8
								&& inventory.contains(Material.TORCH, 1)) {
							for (int x = -1; x <= 1 && ibreak == false; x++)
								for (int z = -1; z <= 1 && ibreak == false; z++) {
									if (block.getRelative(x, -1, z).getType().isSolid()
											&& block.getRelative(x, 0, z)
													.getType() == Material.AIR) {
										Block b = block.getRelative(x, 0, z);
										b.setTypeIdAndData(50, (byte) 0x5,
												false);
										inventory.removeItem(new ItemStack(
												Material.TORCH, 1));
										ibreak = true;
									}

								}

						}
						for (int y = 0; y <= 2 && ibreak == false; y++)
							for (int x = -1; x <= 1 && ibreak == false; x++)
								for (int z = -1; z <= 1 && ibreak == false; z++) {
									Block b = block.getRelative(x, y, z);
									if (canibreak(b, inventory, pick))
										ibreak = true;
								}
						// With nothing left to break or place, the cart goes back to Moving at its
						// saved velocity.
						if (ibreak == false) {
							zminer.SetStatus(Zed_Miner.CartStatus.Moving);
							Cart.setVelocity(returnV);
						}

						return;
					} else {
						// Without rails or a pick, the cart turns around by pushing it opposite
						// its saved heading and is marked Return.
						zminer.SetStatus(Zed_Miner.CartStatus.Return);
						returnV.multiply(-1);
						Cart.setVelocity(returnV);
					}
				}
			}
		}

	}

	private ItemStack GetPick(Inventory inv) {

		for (ItemStack item : inv.getContents()) {
			if (item != null)
				if (item.getType().toString().contains("_PICKAXE")) {
					return item;
				}
		}

		return null;
	}

	@EventHandler(priority = EventPriority.NORMAL)
	public void onVehicleExitEvent(VehicleExitEvent event) {
		if (isEnabled() == false) {
			return;
		}

		Zed_Miner cart = getZCart(event.getExited());
		if (cart == null)
			return;

		// The exiting entity is removed. Since isCart matches the zombie, the next onUpkeep spawns
		// a new rider.
		event.getExited().remove();
	}

	@EventHandler(priority = EventPriority.NORMAL)
	public void VehicleBlockCollisionEvent(VehicleBlockCollisionEvent event) {
		if (isEnabled() == false)
			return;
		Zed_Miner ZCart = getZCart(event.getVehicle());
		if (ZCart == null)
			return;

		ZCart.VehicleBlockCollisionEvent();
	}

	/**
	 * Breaks the block only if its material name is in BlocksICanBreak, then passes the pick to
	 * Tools.Remove1Durability and plays a sound. Returns whether the block was broken, so callers
	 * can stop after one action.
	 */
	private boolean canibreak(Block block, Inventory inventory, ItemStack pick) {
		if (block == null)
			return false;

		boolean Breakit = false;

		// Blocks I can Break
		if (BlocksICanBreak.contains(block.getType().toString())) {
			Breakit = true;
		}

		if (Breakit) {
			block.breakNaturally();
			Tools.Remove1Durability(pick, inventory);
			block.getWorld().playSound(block.getLocation(), Sound.FALL_BIG,
					1, 0.2f);
			return true;
		}
		return false;
	}

}
