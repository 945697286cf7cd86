/*
 * Turns a specially named hopper minecart into a mining cart ridden by a baby zombie, using Bukkit
 * events and per-entity metadata. Crafting the item or right-clicking it on a rail spawns the cart
 * with status Return. Each vehicle update then advances a tick counter, burns coal and moves the
 * status among Return, Moving and Mining. A block collision switches a moving cart to Mining. The
 * update handler then breaks blocks, lays rails or places torches every Dig ticks until nothing is
 * left to do, and the cart rolls on. Status, counter and last direction are stored as metadata
 * owned by this plugin.
 */
package info.landaro.Splat_Co_Labs.Zombie_Miner;

import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;
import org.bukkit.entity.minecart.HopperMinecart;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.vehicle.VehicleBlockCollisionEvent;
import org.bukkit.event.vehicle.VehicleExitEvent;
import org.bukkit.event.vehicle.VehicleUpdateEvent;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;

/**
 * The plugin is also the listener for all its handlers, and the metadata helpers pass this
 * instance as the owner.
 */
public class Zombie_Miner extends JavaPlugin implements Listener{

	/**
	 * Stored on a cart as its ordinal, so reordering the constants changes how stored values read
	 * back. NotCart is what the getter reports when no status is stored.
	 */
	public enum CartStatus {
		NotCart, Moving, Mining, Return
	}

	/**
	 * Set from the debug key of server.properties in onEnable. It gates logging, item consumption
	 * on placement and the Dig override.
	 */
	private static boolean Debug = false;
	/**
	 * Mining runs on update ticks where counter % Dig == 0, which at 30 means ticks 30, 60 … 390
	 * of each 400-tick cycle. Debug placement lowers it to 1, and because it is static this
	 * applies to every cart afterwards.
	 */
	private static int Dig = 30;
	/**
	 * Length of the counter cycle. One coal is burned when the counter wraps back to 1, so a cart
	 * uses one coal per 400 updates while coal remains.
	 */
	private static final int CoalTime = 400;
	DecimalFormat df = new DecimalFormat("#.##########");

	/**
	 * Messages are dropped unless Debug is on.
	 */
	static void info(String string) {
		if (Debug)Bukkit.getServer().getLogger().info(string);
	}

	public void onEnable() {
		// A missing or unreadable server.properties is ignored and leaves Debug at its current
		// value.
		try (FileInputStream input = new FileInputStream("server.properties")) {
			Properties prop = new Properties();
			prop.load(input);
			Debug = "true".equals(prop.getProperty("debug"));
			} catch (IOException e) {}
		
		info("-------------DEBUG ON----------");
		// Both recipes produce the same named item, which the handlers later recognise by its
		// display name.
		ItemStack ZomMineItm = ZombieCart();
		// Furnace on the right here; the second recipe swaps chest and furnace so either layout
		// crafts the cart.
		ShapedRecipe ZomMiner1 = new ShapedRecipe(ZomMineItm);
		ZomMiner1.shape(new String[] { " H ", " Z ", "CMF" });
		ZomMiner1.setIngredient('H', Material.GOLD_HELMET);
		// The skull ingredient uses data value 2, the same skull item dropped when the zombie
		// leaves a cart.
		ZomMiner1.setIngredient('Z', Material.SKULL_ITEM, 2);
		ZomMiner1.setIngredient('M', Material.MINECART);
		ZomMiner1.setIngredient('C', Material.CHEST);
		ZomMiner1.setIngredient('F', Material.FURNACE);
		getServer().addRecipe(ZomMiner1);

		ShapedRecipe ZomMiner = new ShapedRecipe(ZomMineItm);
		ZomMiner.shape(new String[] { " H ", " Z ", "FMC" });
		ZomMiner.setIngredient('H', Material.GOLD_HELMET);
		ZomMiner.setIngredient('Z', Material.SKULL_ITEM, 2);
		ZomMiner.setIngredient('M', Material.MINECART);
		ZomMiner.setIngredient('C', Material.CHEST);
		ZomMiner.setIngredient('F', Material.FURNACE);
		getServer().addRecipe(ZomMiner);
		getServer().getPluginManager().registerEvents(this, this);
	}

	@Override
	public void onDisable() {}

	/**
	 * Builds the one-item stack whose display name marks a miner cart. onMakeCart and
	 * onCraftItemEvent compare against the same literal case-insensitively, so any change here
	 * must be matched there.
	 */
	private ItemStack ZombieCart() {
		ItemStack Zcart = new ItemStack(Material.HOPPER_MINECART, 1);
		ItemMeta im = Zcart.getItemMeta();
		im.setDisplayName("§rZombie Miner Cart");
		List<String> lore = new ArrayList<String>();
		lore.add("He Bites!");
		im.setLore(lore);
		Zcart.setItemMeta(im);
		return Zcart;
	}
	
    /**
     * Places a miner cart when the named item is right-clicked on one of three rail types. Other
     * items, actions or blocks fall through to normal handling.
     */
    @EventHandler(priority = EventPriority.LOW)
    public void onMakeCart(PlayerInteractEvent event) {
    	Player player= event.getPlayer();
    	ItemStack inHand = player.getItemInHand();
    	if (inHand.getType() == Material.HOPPER_MINECART) {
    		 if (event.getAction() == Action.RIGHT_CLICK_BLOCK) {
    			 if (event.getClickedBlock().getType() == Material.RAILS ||
    					 event.getClickedBlock().getType() == Material.POWERED_RAIL  || 
    					 event.getClickedBlock().getType() == Material.DETECTOR_RAIL ) {
    				// A hopper minecart without meta is left to vanilla placement.
    				if (!inHand.hasItemMeta()) return;
    			 	if (!inHand.getItemMeta().getDisplayName().equalsIgnoreCase("§rZombie Miner Cart")) return;
    			 	// Cancelled before the permission check, so a denied player does not get an
    			 	// ordinary hopper cart placed either.
    			 	event.setCancelled(true);
    			 	if (!player.hasPermission("Zombie_Miner.CanMake")){
    			 		player.sendMessage("You don't have permission to use that item.");
    			 		return;
    			 	}
   		    		Location loc = event.getClickedBlock().getLocation();
   	    	    	// Centres the cart on the rail block.
   	    	    	loc.add(0.5, 0, 0.5);
    			 	HopperMinecart Cart = (HopperMinecart) event.getClickedBlock().getWorld().spawn(loc , HopperMinecart.class);
    			 	// New carts start in Return; a later update moves them to Moving once rails, a
    			 	// pickaxe and coal are in the inventory.
    			 	SetMinerCartStatus(Cart, CartStatus.Return);
    			 	if (Debug) {
    			 		// In debug the item is kept and mining runs on every tick instead of every
    			 		// 30.
    			 		Dig= 1;
    			 	} else {
    			 		player.getInventory().removeItem(player.getInventory().getItemInHand());
    			 	}
    			}
    		}
    	}
    }

    /**
     * Opens a 9-slot view when the player right-clicks either the cart or the entity riding it.
     * The vehicle check runs second, so a clicked rider resolves to its cart.
     */
    @EventHandler(priority = EventPriority.LOW) 
	public void onPlayerInteractEntityEvent(PlayerInteractEntityEvent event) {
		HopperMinecart Cart = null;
			if (event.getRightClicked() instanceof HopperMinecart) {
				Cart = (HopperMinecart) event.getRightClicked();
			}
			if (event.getRightClicked().getVehicle() instanceof HopperMinecart){
				Cart = (HopperMinecart) event.getRightClicked().getVehicle();
			}
		if (Cart == null ) return;
		CartStatus cartstatus = GetMinerCartStatus(Cart);
		if (cartstatus == CartStatus.NotCart) return;
		Player player = event.getPlayer();
		// The view is a new inventory filled from the cart's contents, not the cart's own
		// inventory object.
		Inventory inv = Bukkit.createInventory(null, 9, "Zombie Miner");
		Inventory in = Cart.getInventory();
		inv.setContents(in.getContents());
		player.openInventory(inv);
		// Slots 5 to 8 are then set to a pickaxe, 10 rails, 10 coal and 4 torches, replacing
		// whatever the copied contents put there.
		inv.setItem(5, new ItemStack(Material.DIAMOND_PICKAXE, 1));
		inv.setItem(6, new ItemStack(Material.RAILS, 10));
		inv.setItem(7, new ItemStack(Material.COAL, 10));
		inv.setItem(8, new ItemStack(Material.TORCH, 4));
	}

    /**
     * Runs on each vehicle tick in this order: counter and fuel, status changes, direction, then
     * at most one work action every Dig ticks.
     */
    @EventHandler(priority = EventPriority.NORMAL)
	public void onVehicleUpdateEvent(VehicleUpdateEvent event) {
		if (!(event.getVehicle() instanceof HopperMinecart))return;
		HopperMinecart Cart = (HopperMinecart) event.getVehicle();
		CartStatus cartstatus = GetMinerCartStatus(Cart);
		if (cartstatus == CartStatus.NotCart) return;
		// passenger() spawns a zombie rider if the cart has none, so Zomb is either the existing
		// rider or a new one.
		Zombie Zomb= (Zombie) passenger(Cart);
		Inventory inventory = Cart.getInventory();
		// The counter runs from 1 to CoalTime and wraps: after 400 the next value is 1 again.
		int counter = GetCartCounter(Cart) + 1 ;
		if (counter > CoalTime) counter = 1;
		SetCartCounter(Cart, counter);
		// Moving carts show coal in the zombie's hand; Return carts show an empty hand.
		if (cartstatus == CartStatus.Moving) Zomb.getEquipment().setItemInHand(new ItemStack(Material.COAL, 1));
		if (cartstatus == CartStatus.Return) {
			Zomb.getEquipment().setItemInHand(null);
			// A returning cart restarts only when it holds at least one rail, a pickaxe and one
			// coal.
			if (inventory.contains(Material.RAILS, 1) && 
					(GetPick(inventory)!= null) && 
					inventory.contains(Material.COAL, 1))
			{
				SetMinerCartStatus(Cart, CartStatus.Moving);
			}
		}
		Vector v = event.getVehicle().getVelocity();
		// Any real motion during Mining means something pushed the cart, so it goes back to
		// Moving. The last velocity above the threshold is saved as the travel direction.
		if (v.length() > 0.001) {
			if (cartstatus == CartStatus.Mining) {
				info(" somthing bumped me!");
				SetMinerCartStatus(Cart, CartStatus.Moving);
			}
			SaveVelocity(Cart, v);
		}
		Block block = Cart.getWorld().getBlockAt(Cart.getLocation());
		// Direction comes from the saved velocity, not the current one, so a stopped cart still
		// knows its heading. With nothing saved the vector is zero and ForwardBlock stays null.
		Vector returnV = GetVelocity(Cart);
		Block ForwardBlock = null;
		Block BackBlock = null;
		// d is passed as the smoke effect data. Later checks override earlier ones: with saved
		// velocity (0.2, 0, -0.1), the Z<0 branch sets d=7 and forward to -z, then X>0 replaces
		// them with d=3 and forward +x.
		int d = 4;
		if (returnV.getZ() > 0.0) {
			d = 1;
			ForwardBlock = block.getRelative(0, 0, 1);
			BackBlock = block.getRelative(0, 0, -2);
		}
		if (returnV.getZ() < 0.0) {
			d = 7;
			ForwardBlock = block.getRelative(0, 0, -1);
			BackBlock = block.getRelative(0, 0, 2);
		}
		if (returnV.getX() > 0.0) {
			d = 3;
			ForwardBlock = block.getRelative(1, 0, 0);
			BackBlock = block.getRelative(-2, 0, 0);
		}
		if (returnV.getX() < 0.0) {
			d = 5;
			ForwardBlock = block.getRelative(-1, 0, 0);
			BackBlock = block.getRelative(2, 0, 0);
		}
		// Loads the chunks of the forward block and the cart's block before they are read or
		// changed.
		if (ForwardBlock != null) ForwardBlock.getChunk().load();
		if (block !=null ) block.getChunk().load();
		Block myrail = null;
		// The rail is the cart's own block or, failing that, the block below it. No rail in either
		// place sends the cart home.
		if (block.getType() == Material.POWERED_RAIL || 
				block.getType() == Material.RAILS || 
				block.getType() == Material.DETECTOR_RAIL)myrail= block; 
		if ( myrail == null && (block.getRelative(0, -1, 0).getType() == Material.POWERED_RAIL ||
				block.getRelative(0, -1, 0).getType() == Material.RAILS ||
				block.getRelative(0, -1, 0).getType() == Material.DETECTOR_RAIL) ) myrail = block.getRelative(0, -1, 0);
		if (myrail == null) {
			SetMinerCartStatus(Cart, CartStatus.Return);
			return;
		}
		// One coal is burned at the start of each counter cycle.
		if (counter == 1 && inventory.contains(Material.COAL, 1)) inventory.removeItem(new ItemStack(Material.COAL, 1));
		// With coal on board, a slow but moving cart gets a 1.5x push and smoke; for example,
		// speed 0.05 becomes 0.075. A powered rail with data 8 skips the push. Carts at 0.1 or
		// faster, or at rest, are left alone.
		if (inventory.contains(Material.COAL, 1) && v.length() > 0.001 && v.length() < 0.1) {
			if (myrail.getType() == Material.POWERED_RAIL && myrail.getData() == 8) {
				info("Powered rail no need to Puff");
			} else {
					v.multiply(1.5);
					Cart.setVelocity(v);
					Cart.getWorld().playEffect(Cart.getLocation(), Effect.SMOKE, d);
			}
		}
		
		// Work happens only on Mining carts whose block has data 0 or 1, and only on ticks that
		// are multiples of Dig.
		if ((block.getData()==1 || block.getData()==0) && cartstatus == CartStatus.Mining  &&
				counter % Dig == 0) {

			ItemStack pick = GetPick(inventory);
			if ( inventory.contains(Material.RAILS, 1) && pick != null ) {
				// ibreak marks that this tick's single action is used, and each later step is
				// skipped once it is true. Priority order: clear above the cart, clear ahead,
				// clear above ahead, lay a rail ahead, place a torch, then clear the 3x3x3 area
				// around.
				boolean ibreak = false;
				// A riderless cart does nothing on this tick.
				if (Cart.getPassenger() == null)ibreak = true;
				if (!ibreak && canibreak(block.getRelative(0, 1, 0), Zomb, inventory, pick)) ibreak = true;
				if (ForwardBlock != null) {
					if (!ibreak && canibreak(ForwardBlock, Zomb, inventory, pick)) ibreak = true;
					if (!ibreak && canibreak(ForwardBlock.getRelative(0, 1, 0), Zomb, inventory, pick)) ibreak = true;
				}
				// A rail is laid ahead only on air above a solid block, and it costs one rail from
				// the inventory.
				if (!ibreak && ForwardBlock != null && ForwardBlock.getRelative(0, -1, 0).getType().isSolid() &&
						ForwardBlock.getType() == Material.AIR) {
					ForwardBlock.setType(Material.RAILS);
					inventory.removeItem(new ItemStack(Material.RAILS, 1));
					Zomb.getEquipment().setItemInHand(new ItemStack (Material.RAILS, 1));
					lookatblock(Zomb, ForwardBlock);
					ibreak = true;
				}
				// When the light level at the cart is below 8, a torch goes on the first air spot
				// over a solid block in the 3x3 area at cart level. The scan runs x then z from
				// -1.
				if (!ibreak && block.getLightLevel() < 8  && inventory.contains(Material.TORCH, 1)) {
					for (int x = -1; x <=1 && !ibreak; x++) {
						for (int z = -1; z <=1 && !ibreak; z++) {
							if (block.getRelative(x, -1, z).getType().isSolid()  &&
									block.getRelative(x, 0, z).getType() == Material.AIR) {
								Block b = block.getRelative(x, 0, z);
								b.setTypeIdAndData(50, (byte) 5, false);
								inventory.removeItem(new ItemStack(Material.TORCH, 1));
								ibreak = true;
								lookatblock(Zomb, b);
								Zomb.getEquipment().setItemInHand(new ItemStack(Material.TORCH, 1));
							}
						}
					}
				}
				// Scans y from 0 to 2 and x, z from -1 to 1 around the cart, breaking the first
				// breakable block found.
				for (int y = 0; y <= 2 && !ibreak; y++) {
					for (int x = -1; x <=1 && !ibreak; x++) {
						for (int z = -1; z <=1 && !ibreak; z++) {
							Block b = block.getRelative(x, y, z);
							if (canibreak(b, Zomb, inventory, pick)) ibreak = true;
						}
					}
				}
				// With nothing left to do, the cart switches to Moving and is pushed with its
				// saved velocity. It rolls on until the next collision sets Mining again.
				if (!ibreak) {
					SetMinerCartStatus(Cart, CartStatus.Moving);
					Cart.setVelocity(returnV);
					info(ForwardBlock.getChunk().isLoaded()+" Loading Forward Chunk " + ForwardBlock.getChunk().getX() + ":" + ForwardBlock.getChunk().getZ());
					info("Moving " + block.getX() + ":" + block.getY() + ":" + block.getZ());
				}
				// Returning here keeps a cart that still has rails and a pickaxe out of the
				// go-home branch below.
				return;
			}
			// Without rails or a pickaxe, the cart is sent back by reversing its saved velocity.
			info("outa rails go home!");
            SetMinerCartStatus(Cart, CartStatus.Return);
			returnV.multiply(-1);
			Cart.setVelocity(returnV);
		}
	}

	/**
	 * Returns the first stack whose material name contains _PICKAXE, or null; any pickaxe material
	 * counts.
	 */
	private ItemStack GetPick(Inventory inv) {
		for(ItemStack item: inv.getContents()){
			if (item != null && item.getType().toString().contains("_PICKAXE")){
				return item;
			}
		}
		return null;
	}
	

	private void lookatblock(Zombie zomb, Block b) {
	}
	
	/**
	 * Returns the cart's rider. If the seat is empty, it first spawns a named baby zombie in a
	 * gold helmet and seats it. Callers cast the result to Zombie.
	 */
	private Entity passenger(HopperMinecart Cart){
		if (Cart.getPassenger()==null) {
			Zombie ZomMiner = (Zombie) Cart.getWorld().spawnEntity(Cart.getLocation(), EntityType.ZOMBIE);
			EntityEquipment ee = ZomMiner.getEquipment();
			ZomMiner.setBaby(true);
			ee.setHelmet(new ItemStack(Material.GOLD_HELMET, 1));
			Cart.setPassenger(ZomMiner);
			ZomMiner.setCustomName("§rZombie Miner");
			ZomMiner.setCustomNameVisible(true);
		}
		return Cart.getPassenger();
	}
	
	/**
	 * A moving cart that hits a block starts mining, but only while it still carries rails.
	 */
	@EventHandler(priority = EventPriority.NORMAL)
	public void VehicleBlockCollisionEvent(VehicleBlockCollisionEvent event) {
		if (!(event.getVehicle() instanceof HopperMinecart))return;
		HopperMinecart Cart = (HopperMinecart) event.getVehicle();
		CartStatus cartstatus = GetMinerCartStatus(Cart);
		if (cartstatus == CartStatus.NotCart) return;
		Inventory inventory = Cart.getInventory();
		if (cartstatus == CartStatus.Moving && inventory.contains(Material.RAILS, 1)){
			SetMinerCartStatus(Cart, CartStatus.Mining);
		}
	}
	
    /**
     * When a zombie leaves a miner cart, it is removed and a skull with data 2 is dropped, giving
     * back the recipe's skull.
     */
    @EventHandler(priority = EventPriority.NORMAL)
	public void onVehicleExitEvent(VehicleExitEvent event) {
		if (!(event.getVehicle() instanceof HopperMinecart))return;
		if (GetMinerCartStatus((HopperMinecart) event.getVehicle()) == CartStatus.NotCart) return;
		if (event.getExited() instanceof Zombie){
			Zombie ZomMiner= (Zombie) event.getVehicle().getPassenger();
			ItemStack item = new ItemStack(Material.SKULL_ITEM, 1, (short) 2);
			ZomMiner.getWorld().dropItemNaturally(ZomMiner.getLocation(), item);
			ZomMiner.remove();
		}
	}

    /**
     * Cancels crafting of the named cart for players without Zombie_Miner.CanMake. The name check
     * is case-insensitive, like the one in onMakeCart.
     */
    @EventHandler(priority = EventPriority.NORMAL)
	public void onCraftItemEvent(CraftItemEvent event) {
    	if(!event.getCurrentItem().hasItemMeta())return;
    	if(!(event.getWhoClicked() instanceof Player))return;
    	ItemMeta im = event.getCurrentItem().getItemMeta();
    	String name = im.getDisplayName();
    	Player player = (Player) event.getWhoClicked();
    	if ("§rZombie Miner Cart".equalsIgnoreCase(name)){
    		if (!player.hasPermission("Zombie_Miner.CanMake")){
    			player.sendMessage("You don't have permission to use that item.");
    			event.setCancelled(true);
    		}
    	}
    }
    
    /**
     * Breaks the block if its type is in the fixed list of stone, soil, sand and ore types. It
     * then charges one durability via Remove1Durability and shows the pick in the zombie's hand.
     * Returns whether anything broke, and false for null.
     */
    private boolean canibreak(Block block, Zombie zomb, Inventory inventory, ItemStack pick) {
    	if (block == null) return false;
    	boolean Breakit = false;
    	if (block.getType() == Material.STONE) Breakit = true;
    	if (block.getType() == Material.DIRT) Breakit = true;
    	if (block.getType() == Material.GRASS) Breakit = true;
    	if (block.getType() == Material.GRAVEL) Breakit = true;
    	if (block.getType() == Material.SAND) Breakit = true;
    	if (block.getType() == Material.SANDSTONE) Breakit = true;
    	if (block.getType() == Material.COAL_ORE) Breakit = true;
    	if (block.getType() == Material.GOLD_ORE) Breakit = true;
    	if (block.getType() == Material.IRON_ORE) Breakit = true;
    	if (block.getType() == Material.DIAMOND_ORE) Breakit = true;
    	if (block.getType() == Material.EMERALD_ORE) Breakit = true;
    	if (block.getType() == Material.LAPIS_ORE) Breakit = true;
    	if (block.getType() == Material.REDSTONE_ORE) Breakit = true;
		if (Breakit) {
			block.breakNaturally();
			lookatblock(zomb, block);
			Remove1Durability(pick, inventory);
			zomb.getEquipment().setItemInHand(pick);
			block.getWorld().playSound(block.getLocation(), Sound.FALL_BIG, 1F, 0.2F);
			return true;
		}
		return false;
	}

    /**
     * Saves the status as the enum ordinal under this plugin's key, replacing this plugin's
     * earlier value.
     */
    private void SetMinerCartStatus(HopperMinecart e, CartStatus status) {
		e.setMetadata("MinerCartStatus", new FixedMetadataValue(this, status.ordinal()));
	}

    /**
     * Reads back only a value owned by a plugin with this plugin's name. A cart without one is
     * NotCart, which each handler uses to ignore ordinary hopper carts.
     */
    public CartStatus GetMinerCartStatus(HopperMinecart e) {
		if (e.hasMetadata("MinerCartStatus")) {
			for (MetadataValue value : e.getMetadata("MinerCartStatus")) {
				if (value.getOwningPlugin().getDescription().getName().equals(this.getDescription().getName())) {
					return CartStatus.values()[value.asInt()];
				}
			}
		}
		return CartStatus.NotCart;
	}

    /**
     * Uses the same owner rule as the status.
     */
    private void SetCartCounter(HopperMinecart e, int tick) {
		e.setMetadata("MinerCartCounter", new FixedMetadataValue(this, tick));
	}

    /**
     * An unset counter reads as 0, so the first update stores 1.
     */
    public int  GetCartCounter(HopperMinecart e) {
		if (e.hasMetadata("MinerCartCounter")) {
			for (MetadataValue value : e.getMetadata("MinerCartCounter")) {
				if (value.getOwningPlugin().getDescription().getName().equals(this.getDescription().getName())) {
					return value.asInt();
				}
			}
		}
		return 0;
	}

    /**
     * Velocity is stored as three separate doubles under three keys.
     */
    private void SaveVelocity(HopperMinecart cart, Vector v) {
    	cart.setMetadata("MinerCartVelocityX", new FixedMetadataValue(this, v.getX()));
    	cart.setMetadata("MinerCartVelocityY", new FixedMetadataValue(this, v.getY()));
    	cart.setMetadata("MinerCartVelocityZ", new FixedMetadataValue(this, v.getZ()));
    }
    
    /**
     * Returns the zero vector unless all three components are stored. If several values match the
     * owner, the last one read wins.
     */
    public Vector  GetVelocity(HopperMinecart cart) {
    	double X = 0, Y = 0 , Z=0;
		if (cart.hasMetadata("MinerCartVelocityX") && cart.hasMetadata("MinerCartVelocityY")
				 && cart.hasMetadata("MinerCartVelocityZ")) {
			for (MetadataValue value : cart.getMetadata("MinerCartVelocityX")) {
				if (value.getOwningPlugin().getDescription().getName().equals(this.getDescription().getName())) {
					X = value.asDouble();
				}
			}
			for (MetadataValue value : cart.getMetadata("MinerCartVelocityY")) {
				if (value.getOwningPlugin().getDescription().getName().equals(this.getDescription().getName())) {
					Y = value.asDouble();
				}
			}
			for (MetadataValue value : cart.getMetadata("MinerCartVelocityZ")) {
				if (value.getOwningPlugin().getDescription().getName().equals(this.getDescription().getName())) {
					Z = value.asDouble();
				}
			}
		}
		return new Vector ( X,Y,Z);
	}

	/**
	 * Adds one damage to the first inventory stack of the same material as item, which need not be
	 * the stack passed in.
	 */
	private boolean Remove1Durability(ItemStack item, Inventory i ) {
		// Durability can't be lowered directly, so add damage and check against the max durability
		for(ItemStack inven : i.getContents()){
			if (inven!= null && inven.getType().equals(item.getType())){
				inven.setDurability((short) (inven.getDurability()+ 1));
				break;
			}
		}
		// Then clears each slot whose damage exceeds its material's max durability, counting only
		// materials with a max above 1. For example, a stack at max+1 is removed.
		int nullcount = 0;
		boolean clear = false;
		for(int x=0; x< i.getContents().length; x++){
			ItemStack is = i.getItem(x);
			if (is != null) {
				if (is.getDurability() > is.getType().getMaxDurability() && is.getType().getMaxDurability()> 1){
					clear = true;
					i.clear(x);
				}
			} else {
				nullcount++;
			}
		}
		// Returns false only when a slot was cleared and exactly one slot was non-empty during the
		// scan.
		if (nullcount == i.getContents().length -1 && clear){
			return false;
		}
		return true;
	}
	
}
