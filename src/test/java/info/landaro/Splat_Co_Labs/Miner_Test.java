/*
 * Covers two minecart miners: the zombie miner cart that Splat_Co_Labs gives through /splatco
 * zombieminer give, and the cart that the separate Zombie_Miner plugin builds from its recipe and
 * guards with the Zombie_Miner.CanMake permission. A cart is placed by right-clicking a rail with
 * the item in hand. Its mining loop is mostly driven by firing VehicleUpdateEvent and
 * VehicleBlockCollisionEvent directly, and mine holds the order those events need. What the cart
 * holds decides what the miner can do: rails to lay, a pickaxe to break with, coal and torches.
 */
package info.landaro.Splat_Co_Labs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Zombie;
import org.bukkit.entity.minecart.HopperMinecart;
import org.bukkit.entity.minecart.StorageMinecart;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.vehicle.VehicleBlockCollisionEvent;
import org.bukkit.event.vehicle.VehicleExitEvent;
import org.bukkit.event.vehicle.VehicleUpdateEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;
import org.junit.Test;

// The zombie miner carts of Splat_Co_Labs and of the older Zombie_Miner plugin.
public class Miner_Test {
	private static <T extends Entity> T placeCart(Plugin_Host host, ItemStack item, Block rail, Class<T> type) {
		rail.setType(Material.RAILS);
		host.player.getInventory().setItemInHand(item);
		// The handler must cancel the click for the placement to count. Without a permission the
		// cart is not spawned, but the click is still cancelled.
		assertTrue(host.fire(new PlayerInteractEvent(host.player, Action.RIGHT_CLICK_BLOCK, rail)).isCancelled());
		List<Entity> carts = host.world.getEntitiesByClasses(type);
		// Returns the last entity of that type that the world lists, or null when none was
		// spawned, as in the permission test.
		return carts.isEmpty() ? null : type.cast(carts.get(carts.size() - 1));
	}

	private static StorageMinecart placeCart(Plugin_Host host, Block rail) {
		// Clearing first makes the given cart item the item in hand.
		host.player.getInventory().clear();
		host.type("/splatco zombieminer give");
		StorageMinecart cart = placeCart(host, host.player.getItemInHand(), rail, StorageMinecart.class);
		// Centring the cart on the rail block gives each mining cycle the same start point.
		cart.teleport(rail.getLocation().add(.5, 0, .5));
		return cart;
	}

	private static void update(Plugin_Host host, Entity cart, int times) {
		for (int i = 0; i < times; i++) {
			host.fire(new VehicleUpdateEvent(cart));
		}
	}

	/** Return -> Moving on the first update, Mining on the collision, and the 30th update mines. */
	private static void mine(Plugin_Host host, Entity cart) {
		cart.setVelocity(new Vector(0, 0, 0.05));
		update(host, cart, 1);
		cart.setVelocity(new Vector(0, 0, 0));
		host.fire(new VehicleBlockCollisionEvent(cart));
		update(host, cart, 29);
	}

	@Test
	public void zombie_miner_cart_gets_a_zombie_gathers_items_and_opens_its_inventory() throws Exception {
		Plugin_Host host = new Plugin_Host(false);
		host.start("Splat_Co_Labs");
		host.start("Zombie_Miner");
		host.type("/splatco zombieminer give");
		host.type("/splatco zombieminer give");
		StorageMinecart cart = placeCart(host, host.player.getItemInHand(), host.world.getBlockAt(0, 64, 5), StorageMinecart.class);
		assertEquals(Material.AIR, host.player.getItemInHand().getType());
		assertEquals(Material.MINECART, host.player.getInventory().getItem(1).getType());
		// With the cart item used up, a second right-click on the same rail is left alone.
		assertFalse(host.fire(new PlayerInteractEvent(host.player, Action.RIGHT_CLICK_BLOCK, host.world.getBlockAt(0, 64, 5))).isCancelled());
		// The coal is dropped at the cart, and the next 20 ticks both seat the zombie and gather
		// the item into the cart.
		Item coal = host.world.dropItem(cart.getLocation(), new ItemStack(Material.COAL, 5));
		host.ticks(20);
		Zombie rider = (Zombie) cart.getPassenger();
		assertEquals(Material.GOLD_HELMET, rider.getEquipment().getHelmet().getType());
		assertTrue(coal.isDead() && cart.getInventory().contains(Material.COAL, 5));
		host.fire(new PlayerInteractEntityEvent(host.player, rider));
		// Interacting with the rider opens the cart's own inventory object, not a copy.
		assertSame(cart.getInventory(), host.player.getOpenInventory());
		host.fire(new VehicleExitEvent(cart, rider));
		// A rider that leaves the cart is killed.
		assertTrue(rider.isDead());
	}

	@Test
	public void zombie_miner_cart_is_stocked_in_debug_mode() throws Exception {
		Plugin_Host host = new Plugin_Host(true);
		host.start("Splat_Co_Labs");
		Inventory stock = placeCart(host, host.world.getBlockAt(0, 64, 5)).getInventory();
		for (Material m : new Material[] { Material.RAILS, Material.COAL, Material.TORCH, Material.DIAMOND_PICKAXE }) {
			assertTrue(m.name(), stock.contains(m, 1));
		}
		// In debug mode the cart comes pre-stocked and the cart item stays in the player's hand.
		assertEquals(Material.MINECART, host.player.getItemInHand().getType());
	}

	@Test
	public void zombie_miner_breaks_blocks_places_torches_lays_rails_and_turns_back() throws Exception {
		Plugin_Host host = new Plugin_Host(false);
		JavaPlugin plugin = host.start("Splat_Co_Labs");
		// The rail sits at y 40. The cart mines toward +Z, and the block at -1, 0, -1 is cleared
		// as a torch spot.
		Block rail = host.world.getBlockAt(0, 40, 5);
		rail.getRelative(0, 1, 0).setType(Material.DIRT);
		rail.getRelative(0, 0, 1).setType(Material.OBSIDIAN);
		rail.getRelative(0, 1, 1).setType(Material.OBSIDIAN);
		rail.getRelative(-1, 0, -1).setType(Material.AIR);
		StorageMinecart cart = placeCart(host, rail);
		Inventory inventory = cart.getInventory();
		inventory.addItem(new ItemStack(Material.RAILS, 2), new ItemStack(Material.DIAMOND_PICKAXE, 1),
				new ItemStack(Material.COAL, 1), new ItemStack(Material.TORCH, 2));
		mine(host, cart);
		assertEquals(Material.AIR, rail.getRelative(0, 1, 0).getType());
		// Breaking the dirt above the rail costs the pickaxe in slot 1 one point of durability.
		assertEquals(1, inventory.getItem(1).getDurability());
		update(host, cart, 30);
		assertEquals(Material.TORCH, rail.getRelative(-1, 0, -1).getType());
		// The next cycle places a torch with data 5 and leaves the obsidian, which the default
		// breakable list does not include.
		assertEquals(5, rail.getRelative(-1, 0, -1).getData());
		assertEquals(Material.OBSIDIAN, rail.getRelative(0, 0, 1).getType());
		rail.getRelative(0, 0, 1).setType(Material.AIR);
		rail.getRelative(0, 1, 1).setType(Material.AIR);
		update(host, cart, 30);
		// Once the obsidian is cleared by hand, a cycle lays a rail on the free block ahead.
		assertEquals(Material.RAILS, rail.getRelative(0, 0, 1).getType());
		inventory.removeItem(new ItemStack(Material.RAILS, 1));
		update(host, cart, 30);
		// One rail was laid and one removed, so no rails are left, and the next cycle sends the
		// cart back along -Z.
		assertTrue(cart.getVelocity().getZ() < 0);

		File config = host.data("Splat_Co_Labs", "ZombieMiner.yml");
		YamlConfiguration yaml = YamlConfiguration.loadConfiguration(config);
		// Replacing BlocksICanBreak with OBSIDIAN alone shows that the list is read from
		// ZombieMiner.yml when the plugin is enabled.
		yaml.set("BlocksICanBreak", Arrays.asList("OBSIDIAN"));
		yaml.save(config);
		host.restart(plugin);
		Block next = host.world.getBlockAt(9, 64, 5);
		next.getRelative(0, 1, 0).setType(Material.OBSIDIAN);
		cart = placeCart(host, next);
		cart.getInventory().addItem(new ItemStack(Material.RAILS, 1), new ItemStack(Material.DIAMOND_PICKAXE, 1), new ItemStack(Material.COAL, 1));
		mine(host, cart);
		assertEquals(Material.AIR, next.getRelative(0, 1, 0).getType());
	}

	@Test
	public void zombie_miner_plugin_needs_its_permission_to_craft_and_place_the_cart() throws Exception {
		Plugin_Host host = new Plugin_Host(false);
		host.start("Zombie_Miner");
		// The first recipe's result is the named cart item, the same item both recipes make.
		ItemStack cartItem = host.server.recipeIterator().next().getResult();
		Inventory grid = Bukkit.createInventory(null, InventoryType.WORKBENCH);
		grid.setItem(0, cartItem);
		assertTrue(host.fire(new CraftItemEvent(host.player, grid)).isCancelled());
		assertNull(placeCart(host, cartItem, host.world.getBlockAt(0, 64, 5), HopperMinecart.class));
		assertEquals(Arrays.asList("You don't have permission to use that item.", "You don't have permission to use that item."),
				host.player.getMessages());
		host.player.addPermission("Zombie_Miner.CanMake");
		assertFalse(host.fire(new CraftItemEvent(host.player, grid)).isCancelled());
		HopperMinecart cart = placeCart(host, cartItem, host.world.getBlockAt(0, 64, 5), HopperMinecart.class);
		// A placed cart is centred on the rail block at z 5.5.
		assertEquals(5.5, cart.getLocation().getZ(), 0);
		assertEquals(Material.AIR, host.player.getItemInHand().getType());
	}

	@Test
	public void zombie_miner_plugin_cart_gets_a_baby_zombie_burns_coal_mines_and_drops_a_head() throws Exception {
		Plugin_Host host = new Plugin_Host(false);
		host.start("Zombie_Miner");
		host.player.addPermission("Zombie_Miner.CanMake");
		Block rail = host.world.getBlockAt(0, 64, 5);
		rail.getRelative(0, 0, 1).setType(Material.DIRT);
		HopperMinecart cart = placeCart(host, host.server.recipeIterator().next().getResult(), rail, HopperMinecart.class);
		Inventory inventory = cart.getInventory();
		inventory.addItem(new ItemStack(Material.RAILS, 1), new ItemStack(Material.COAL, 2), new ItemStack(Material.DIAMOND_PICKAXE, 1));
		host.fire(new PlayerInteractEntityEvent(host.player, cart));
		// Right-clicking the cart opens a nine-slot inventory titled Zombie Miner.
		assertEquals(9, host.player.getOpenInventory().getSize());
		assertEquals("Zombie Miner", host.player.getOpenInventory().getTitle());
		mine(host, cart);
		Zombie rider = (Zombie) cart.getPassenger();
		assertTrue(rider.isBaby());
		assertEquals("\u00A7rZombie Miner", rider.getCustomName());
		assertEquals(Material.GOLD_HELMET, rider.getEquipment().getHelmet().getType());
		// One of the two coal is burned during the mining cycle.
		assertTrue(inventory.contains(Material.COAL, 1) && !inventory.contains(Material.COAL, 2));
		// The dirt ahead of the rail is mined.
		assertEquals(Material.AIR, rail.getRelative(0, 0, 1).getType());
		host.fire(new VehicleExitEvent(cart, rider));
		assertTrue(rider.isDead());
		boolean head = false;
		for (Entity e : host.world.getEntitiesByClasses(Item.class)) {
			// The only check is for a dropped SKULL_ITEM stack of one with damage value 2.
			head |= ((Item) e).getItemStack().equals(new ItemStack(Material.SKULL_ITEM, 1, (short) 2));
		}
		assertTrue(head);
	}
}
