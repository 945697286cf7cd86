/*
 * Exercises the item and block handlers of Splat_Co_Labs by firing the events the game would
 * raise, or by advancing ticks, and then checking blocks, entities and inventories. Items come
 * from /splatco give through the give helper, which clears the inventory first so the new item is
 * in slot 0. Item frames placed by frame hang on a block next to a workbench or hopper and pick
 * the item that the autocrafter makes or the hopper filter lets through. The volcano tests tell
 * thrown blocks apart from other falling blocks by the VolcanoeLocation metadata.
 */
package info.landaro.Splat_Co_Labs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Chest;
import org.bukkit.block.Hopper;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Item;
import org.bukkit.entity.ItemFrame;
import org.bukkit.entity.Zombie;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.inventory.InventoryMoveItemEvent;
import org.bukkit.event.inventory.InventoryPickupItemEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;
import org.junit.Test;

// The item and block handlers of Splat_Co_Labs, fed the events that the game would fire.
public class Handler_Test {
	/**
	 * Clearing first puts the given item in slot 0, so the returned stack is the new item.
	 */
	private static ItemStack give(Plugin_Host host, String thing) {
		host.player.getInventory().clear();
		host.type("/splatco " + thing + " give");
		return host.player.getInventory().getItem(0);
	}

	/**
	 * The registry key is the upper-case name, such as ROCKETBOOTS, and the cast exposes the
	 * thing's user list.
	 */
	private static Splat_Item thing(JavaPlugin plugin, String name) {
		return (Splat_Item) ((Splat_Co_Labs) plugin).getSplat_Things().get(name);
	}

	private static ItemFrame frame(Plugin_Host host, Block on, Material shown, int data) {
		// Sitting 1.03 past the block's west edge at its mid height and depth, and facing EAST,
		// the frame hangs on the block's east face.
		ItemFrame frame = host.at(ItemFrame.class, on.getX() + 1.03, on.getY() + .5, on.getZ() + .5);
		frame.setFacingDirection(BlockFace.EAST);
		// data becomes the stack's damage value, which the hopper filter compares along with the
		// type.
		frame.setItem(new ItemStack(shown, 1, (short) data));
		return frame;
	}

	@Test
	public void monsters_pick_up_dropped_tnt_bows_into_the_hand_and_rocket_boots_as_boots() throws Exception {
		Plugin_Host host = new Plugin_Host(false);
		JavaPlugin plugin = host.start("Splat_Co_Labs");
		Zombie archer = host.at(Zombie.class, 10.5, 64, 10.5);
		Item bow = host.world.dropItem(new Location(host.world, 10.5, 64, 11), give(host, "tntbow"));
		Zombie runner = host.at(Zombie.class, 20.5, 64, 20.5);
		host.world.dropItem(new Location(host.world, 20.5, 64, 21), give(host, "rocketboots"));
		// Each item is dropped half a block from its zombie, and 20 ticks give the handler time to
		// move it onto the monster.
		host.ticks(20);
		assertEquals("TnT Bow", archer.getEquipment().getItemInHand().getItemMeta().getDisplayName());
		// A drop chance of 1 means the monster always drops the picked-up item when it dies.
		assertEquals(1, archer.getEquipment().getItemInHandDropChance(), 0);
		// The dropped item entity is removed once the zombie holds the bow, so it cannot be picked
		// up twice.
		assertTrue(bow.isDead());
		assertEquals(Material.GOLD_BOOTS, runner.getEquipment().getBoots().getType());
		assertEquals(1, runner.getEquipment().getBootsDropChance(), 0);
		// The wearer joins the boots' user list on a later scan, so more ticks must pass before
		// the check.
		host.ticks(20);
		assertTrue(thing(plugin, "ROCKETBOOTS").getUserlist().contains(runner));
	}

	@Test
	public void tnt_bow_sends_a_paid_tnt_with_the_arrow_that_explodes_where_it_lands() throws Exception {
		Plugin_Host host = new Plugin_Host(false);
		host.start("Splat_Co_Labs");
		ItemStack tntBow = give(host, "tntbow");
		host.player.getInventory().addItem(new ItemStack(Material.TNT, 3));
		Arrow arrow = host.at(Arrow.class, 5.5, 63.5, 5.5);
		host.fire(new EntityShootBowEvent(host.player, tntBow, arrow));
		// Three TNT minus one paid shot leaves exactly two. Together with the next line, this
		// proves that one TNT was taken.
		assertTrue(host.player.getInventory().containsAtLeast(new ItemStack(Material.TNT, 1), 2));
		assertFalse(host.player.getInventory().containsAtLeast(new ItemStack(Material.TNT, 1), 3));
		// The paid TNT rides the arrow as an item passenger.
		Item rider = (Item) arrow.getPassenger();
		assertEquals(Material.TNT, rider.getItemStack().getType());
		host.fire(new ProjectileHitEvent(arrow));
		assertTrue(arrow.isDead() && rider.isDead());
		// The blast at the arrow's landing point clears the block at y 60 but leaves y 58 as
		// stone, which bounds its depth.
		assertEquals(Material.AIR, host.world.getBlockAt(5, 60, 5).getType());
		assertEquals(Material.STONE, host.world.getBlockAt(5, 58, 5).getType());

		Arrow plain = host.at(Arrow.class, 0, 70, 0);
		host.fire(new EntityShootBowEvent(host.player, new ItemStack(Material.BOW, 1), plain));
		// A plain bow is ignored even though the player still has TNT.
		assertNull(plain.getPassenger());
		// Removing the last two TNT leaves the player none, so the TNT bow next fires without a
		// passenger.
		host.player.getInventory().remove(new ItemStack(Material.TNT, 2));
		host.fire(new EntityShootBowEvent(host.player, tntBow, plain));
		assertNull(plain.getPassenger());
		Arrow free = host.at(Arrow.class, 0, 70, 0);
		// A monster archer needs no TNT in any inventory to get the passenger.
		host.fire(new EntityShootBowEvent(host.at(Zombie.class, 0, 64, 9), tntBow, free));
		assertTrue(free.getPassenger() instanceof Item);
	}

	@Test
	public void rocket_boots_push_sneaking_wearers_and_wear_out() throws Exception {
		Plugin_Host host = new Plugin_Host(false);
		JavaPlugin plugin = host.start("Splat_Co_Labs");
		host.player.getEquipment().setBoots(give(host, "rocketboots"));
		ItemStack boots = host.player.getEquipment().getBoots();
		// Twenty ticks let the wearer be found and added to the user list.
		host.ticks(20);
		assertTrue(thing(plugin, "ROCKETBOOTS").getUserlist().contains(host.player));
		// While the player is on the user list, a kick is cancelled.
		assertTrue(host.fire(new PlayerKickEvent(host.player)).isCancelled());

		// Yaw 0 faces +Z, so the sneak push shows up as 0.2 on Z and 0.4 upward.
		host.player.teleport(new Location(host.world, 0.5, 64, 0.5, 0, 0));
		host.player.setSneaking(true);
		host.ticks(3);
		Vector pushed = host.player.getVelocity();
		assertEquals(0.4, pushed.getY(), 1e-9);
		assertEquals(0.2, pushed.getZ(), 1e-9);
		// Durability starts at 0 and rises to 5 over three sneaking ticks.
		assertEquals(5, boots.getDurability());
		host.player.setSneaking(false);
		host.ticks(3);
		// Three ticks without sneaking bring it from 5 down to 3. The velocity keeps the earlier
		// push.
		assertEquals(3, boots.getDurability());
		assertEquals(0.4, host.player.getVelocity().getY(), 1e-9);

		host.player.setSneaking(true);
		boots.setDurability((short) 80);
		host.ticks(3);
		// At 80 the same three sneaking ticks lower it by two, to 78, and the velocity stays at
		// the earlier 0.4.
		assertEquals(78, boots.getDurability());
		assertEquals(0.4, host.player.getVelocity().getY(), 1e-9);
		host.player.setFlying(true);
		host.ticks(3);
		// While flying, durability does not change.
		assertEquals(78, boots.getDurability());

		host.player.getEquipment().setBoots(null);
		host.ticks(3);
		assertFalse(thing(plugin, "ROCKETBOOTS").getUserlist().contains(host.player));
		// With the boots gone, the player leaves the user list and kicks go through again.
		assertFalse(host.fire(new PlayerKickEvent(host.player)).isCancelled());
	}

	@Test
	public void rocket_boots_throw_a_monster_at_its_living_target() throws Exception {
		Plugin_Host host = new Plugin_Host(false);
		host.start("Splat_Co_Labs");
		Zombie zombie = host.at(Zombie.class, 10.5, 64, 0.5);
		zombie.getEquipment().setBoots(give(host, "rocketboots"));
		zombie.setTarget(host.player);
		host.ticks(20);
		// Zeroing the velocity first means whatever velocity is read after three ticks comes from
		// the boots alone.
		zombie.setVelocity(new Vector(0, 0, 0));
		host.ticks(3);
		Vector pushed = zombie.getVelocity();
		// The zombie stands at x 10.5 and its target at 0.5, so the push toward the target is
		// negative on X.
		assertTrue(pushed.getX() < 0);
		assertTrue(pushed.getY() >= 0.2 && pushed.getY() < 0.3);
	}

	@Test
	public void autocrafter_crafts_the_framed_item_from_the_chest_into_the_hopper() throws Exception {
		Plugin_Host host = new Plugin_Host(false);
		JavaPlugin plugin = host.start("Splat_Co_Labs");
		// A one-row recipe, sand then sulphur then sand, makes one TNT from 2 sand and 1 sulphur.
		ShapedRecipe recipe = new ShapedRecipe(new ItemStack(Material.TNT, 1)).shape("ABA");
		host.server.addRecipe(recipe.setIngredient('A', Material.SAND).setIngredient('B', Material.SULPHUR));
		Block bench = host.world.getBlockAt(3, 64, 3);
		bench.setType(Material.WORKBENCH);
		// Placing the workbench with the autocrafter item is what registers it. The plain bench at
		// the end of the test shows that a workbench placed any other way never crafts.
		host.fire(new BlockPlaceEvent(bench, give(host, "autocrafter")));
		bench.getRelative(0, 1, 0).setType(Material.CHEST);
		Inventory chest = ((Chest) bench.getRelative(0, 1, 0).getState()).getInventory();
		Block below = bench.getRelative(0, -1, 0);
		below.setType(Material.HOPPER);
		Inventory hopper = ((Hopper) below.getState()).getInventory();
		// The chest above is the input, the hopper below is the output and the frame picks TNT as
		// the product.
		frame(host, bench, Material.TNT, 0);
		chest.addItem(new ItemStack(Material.SAND, 3), new ItemStack(Material.SULPHUR, 1));
		host.ticks(20);
		assertEquals(new ItemStack(Material.TNT, 1), hopper.getItem(0));
		// 3 sand and 1 sulphur allow one craft, which leaves 1 sand and no sulphur.
		assertEquals(new ItemStack(Material.SAND, 1), chest.getItem(0));
		assertFalse(chest.contains(Material.SULPHUR, 1));
		host.ticks(20);
		// With no sulphur left, a second run of ticks crafts nothing.
		assertEquals(1, hopper.getItem(0).getAmount());
		host.type("/splatco autocrafter off");
		host.type("/splatco autocrafter on");
		chest.addItem(new ItemStack(Material.SAND, 1), new ItemStack(Material.SULPHUR, 2));
		host.ticks(20);
		// Toggling off and on keeps the registered bench. The 1 old and 1 new sand plus 1 of the 2
		// sulphur make one more TNT.
		assertEquals(2, hopper.getItem(0).getAmount());
		// This takes out the spare sulphur, so the chest holds nothing before the restart.
		chest.removeItem(new ItemStack(Material.SULPHUR, 1));

		host.restart(plugin);
		chest.addItem(new ItemStack(Material.SAND, 2), new ItemStack(Material.SULPHUR, 1));
		host.ticks(20);
		// The bench is still registered after the restart, so 2 sand and 1 sulphur make the third
		// TNT.
		assertEquals(3, hopper.getItem(0).getAmount());
		for (int slot = 1; slot < 5; slot++) {
			hopper.setItem(slot, new ItemStack(Material.DIRT, 1));
		}
		chest.addItem(new ItemStack(Material.SAND, 2), new ItemStack(Material.SULPHUR, 1));
		// Slots 1 to 4 and slot 0 are now all dirt, so the five-slot hopper has no room for
		// output.
		hopper.setItem(0, new ItemStack(Material.DIRT, 1));
		host.ticks(20);
		// Without room for the result, nothing is crafted and the sulphur stays in the chest.
		assertTrue(chest.contains(Material.SULPHUR, 1));

		Block plain = host.world.getBlockAt(9, 64, 3);
		plain.setType(Material.WORKBENCH);
		host.fire(new BlockPlaceEvent(plain, new ItemStack(Material.WORKBENCH, 1)));
		plain.getRelative(0, 1, 0).setType(Material.CHEST);
		((Chest) plain.getRelative(0, 1, 0).getState()).getInventory().addItem(new ItemStack(Material.SAND, 2), new ItemStack(Material.SULPHUR, 1));
		plain.getRelative(0, -1, 0).setType(Material.HOPPER);
		frame(host, plain, Material.TNT, 0);
		host.ticks(20);
		assertFalse(((Hopper) plain.getRelative(0, -1, 0).getState()).getInventory().contains(Material.TNT, 1));
	}

	@Test
	public void hopper_filter_lets_through_only_framed_type_and_data() throws Exception {
		Plugin_Host host = new Plugin_Host(false);
		host.start("Splat_Co_Labs");
		Block framed = host.world.getBlockAt(6, 64, 6);
		framed.setType(Material.HOPPER);
		// A frame showing cobblestone with data 0 turns this hopper into a filter.
		frame(host, framed, Material.COBBLESTONE, 0);
		Inventory hopper = ((Hopper) framed.getState()).getInventory();
		Location above = new Location(host.world, 6.5, 65, 6.5);
		// Picking up a dropped item is filtered the same way as a move from an inventory.
		assertTrue(host.fire(new InventoryPickupItemEvent(hopper, host.world.dropItem(above, new ItemStack(Material.DIRT, 1)))).isCancelled());
		assertFalse(host.fire(new InventoryPickupItemEvent(hopper, host.world.dropItem(above, new ItemStack(Material.COBBLESTONE, 1)))).isCancelled());
		framed.getRelative(0, 1, 0).setType(Material.CHEST);
		Inventory chest = ((Chest) framed.getRelative(0, 1, 0).getState()).getInventory();
		assertTrue(host.fire(new InventoryMoveItemEvent(chest, new ItemStack(Material.DIRT, 1), hopper, false)).isCancelled());
		assertFalse(host.fire(new InventoryMoveItemEvent(chest, new ItemStack(Material.COBBLESTONE, 1), hopper, false)).isCancelled());
		// The same type with damage 1 is refused, so type and damage value must both match.
		assertTrue(host.fire(new InventoryMoveItemEvent(chest, new ItemStack(Material.COBBLESTONE, 1, (short) 1), hopper, false)).isCancelled());

		Block bare = host.world.getBlockAt(20, 64, 20);
		bare.setType(Material.HOPPER);
		Inventory open = ((Hopper) bare.getState()).getInventory();
		// A hopper with no frame accepts anything.
		assertFalse(host.fire(new InventoryMoveItemEvent(chest, new ItemStack(Material.DIRT, 1), open, false)).isCancelled());
		// The filter also applies when the source inventory starts the move.
		assertTrue(host.fire(new InventoryMoveItemEvent(open, new ItemStack(Material.DIRT, 1), hopper, true)).isCancelled());
		host.type("/splatco hopperfilter off");
		assertFalse(host.fire(new InventoryMoveItemEvent(chest, new ItemStack(Material.DIRT, 1), hopper, false)).isCancelled());
	}

	/**
	 * Counts the falling blocks whose VolcanoeLocation metadata matches tagged: true counts
	 * volcano throws, false counts the others.
	 */
	private static int fallingBlocks(Plugin_Host host, boolean tagged) {
		int count = 0;
		for (Entity e : host.world.getEntitiesByClasses(FallingBlock.class)) {
			count += e.hasMetadata("VolcanoeLocation") == tagged ? 1 : 0;
		}
		return count;
	}

	@Test
	public void volcano_erupts_near_a_player_and_its_thrown_blocks_land_on_the_cone() throws Exception {
		Plugin_Host host = new Plugin_Host(false);
		host.start("Splat_Co_Labs");
		host.type("/splatco volcgen add");
		host.player.teleport(new Location(host.world, 200.5, 64, 0.5));
		host.ticks(4);
		// With the only player 200 blocks away, the stone at y 58 above the volcano stays in place
		// and nothing is thrown.
		assertEquals(Material.STONE, host.world.getBlockAt(0, 58, 0).getType());
		assertEquals(0, fallingBlocks(host, true));

		host.player.teleport(new Location(host.world, 0.5, 64, 0.5));
		host.ticks(2);
		// Within two ticks of the player's return the eruption has cleared y 58 but not y 56.
		assertEquals(Material.AIR, host.world.getBlockAt(0, 58, 0).getType());
		assertEquals(Material.STONE, host.world.getBlockAt(0, 56, 0).getType());
		host.ticks(2);
		assertEquals(Material.LAVA, host.world.getBlockAt(0, 64, 0).getType());
		assertEquals(Material.OBSIDIAN, host.world.getBlockAt(0, 62, 0).getType());
		assertEquals(Material.STONE, host.world.getBlockAt(3, 63, 0).getType());
		// Two ticks later the cone has lava at y 64, obsidian at y 62, stone three blocks out at y
		// 63, and nine tagged blocks in flight.
		assertEquals(9, fallingBlocks(host, true));

		FallingBlock thrown = (FallingBlock) host.world.getEntitiesByClasses(FallingBlock.class).get(0);
		assertTrue(host.fire(new EntityChangeBlockEvent(thrown, host.world.getBlockAt(4, 64, 0), Material.DIRT)).isCancelled());
		// Landing as dirt is cancelled, and afterwards one falling block without the tag exists.
		assertEquals(1, fallingBlocks(host, false));
		assertFalse(host.fire(new EntityChangeBlockEvent(thrown, host.world.getBlockAt(5, 64, 5), Material.LAVA)).isCancelled());
		// Landing as lava is allowed, and lava appears one block above the block given to the
		// event.
		assertEquals(Material.LAVA, host.world.getBlockAt(5, 65, 5).getType());
	}

	@Test
	public void volcano_rests_300_ticks_in_debug_mode() throws Exception {
		// The true flag writes debug=true to server.properties before the server is built, which
		// shortens the volcano's rest.
		Plugin_Host host = new Plugin_Host(true);
		JavaPlugin plugin = host.start("Splat_Co_Labs");
		host.type("/splatco volcgen add");
		host.restart(plugin);
		// The exact count of 290 comes from the 300-tick debug rest and the ticks that start runs
		// after the restart.
		assertEquals("0: world x:0 z:0 Dormant for 290", host.type("/splatco volcgen list"));
	}
}
