/*
 * Drives the /splatco command of Splat_Co_Labs through Plugin_Host and checks the exact text sent
 * back, the items handed out, the recipes registered and the files written to the plugin's data
 * folder. Each test builds a fresh host with its own temporary plugin folder and starts the plugin
 * jar. host.type returns only the messages the player receives for that one line, and host.console
 * does the same for the console sender. Several tests call restart, which disables and re-enables
 * the same plugin on the same host, to prove that state saved on disk is read back on enable.
 */
package info.landaro.Splat_Co_Labs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Test;

// /splatco, with the volcano commands, as the player and the console type it.
public class Command_Test {
	@Test
	public void splatco_shows_help_and_answers_unknown_names_and_actions() throws Exception {
		Plugin_Host host = new Plugin_Host(false);
		host.start("Splat_Co_Labs");
		String help = host.type("/splatco tntbow");
		// The help text is passed as the assertion message, so a failure prints what the plugin
		// actually sent.
		assertTrue(help, help.contains("TnTBow Command List") && help.contains("off") && help.contains("Recipe") && help.contains("Give"));
		String volcano = host.type("/splatco volcgen");
		assertTrue(volcano, volcano.contains("add") && volcano.contains("list") && volcano.contains("remove # or all"));
		// A name that matches no thing gets exactly this reply, with no usage line added.
		assertEquals("Unknown Item", host.type("/splatco nothing"));
		// A known thing with an unknown action falls through to the general usage text.
		assertTrue(host.type("/splatco tntbow bogus").startsWith("/splatco [thing]"));
	}

	@Test
	public void on_and_off_are_saved_and_kept_after_a_restart() throws Exception {
		Plugin_Host host = new Plugin_Host(false);
		JavaPlugin plugin = host.start("Splat_Co_Labs");
		assertEquals("\u00A72VolcGen is Off", host.type("/splatco volcgen off"));
		// The default of true makes a missing isEnabled key fail the test, so off must be written
		// to the file explicitly.
		assertFalse(YamlConfiguration.loadConfiguration(host.data("Splat_Co_Labs", "VolcGen.yml")).getBoolean("isEnabled", true));
		host.restart(plugin);
		// The bare /splatco status list shows the state read back from VolcGen.yml after the
		// restart.
		assertTrue(host.type("/splatco").contains("VolcGen Off"));
		assertEquals("\u00A72VolcGen is On", host.type("/splatco volcgen on"));
	}

	@Test
	public void give_puts_the_item_in_the_players_inventory() throws Exception {
		Plugin_Host host = new Plugin_Host(false);
		host.start("Splat_Co_Labs");
		// With no player name the item goes to the sender. It lands in slot 0 because the
		// inventory starts empty.
		assertEquals("\u00A72Giving RocketBoots to Steve", host.type("/splatco rocketboots give"));
		ItemStack boots = host.player.getInventory().getItem(0);
		assertEquals(Material.GOLD_BOOTS, boots.getType());
		assertEquals("Rocket Boots", boots.getItemMeta().getDisplayName());
		assertEquals("\u00A74Rocket Powered Boots", boots.getItemMeta().getLore().get(0));
		// The console has to name the player. The bow lands in slot 1 because slot 0 already holds
		// the boots.
		assertEquals("\u00A72Giving TnTBow to Steve", host.console("splatco tntbow give Steve"));
		assertEquals(Material.BOW, host.player.getInventory().getItem(1).getType());
		// The two failure replies differ: with no name there is nothing to quote, and with a name
		// it is quoted back.
		assertEquals("\u00A72Player not found", host.console("splatco tntbow give"));
		assertEquals("\u00A72Player Bob not found", host.type("/splatco tntbow give Bob"));
	}

	/**
	 * Collects every server recipe whose result's display name equals name, in the order the
	 * iterator yields them. Each match is cast to ShapedRecipe, so a recipe of another kind
	 * carrying that name would throw.
	 */
	private static List<ShapedRecipe> recipesFor(Plugin_Host host, String name) {
		List<ShapedRecipe> found = new ArrayList<ShapedRecipe>();
		for (Iterator<Recipe> it = host.server.recipeIterator(); it.hasNext();) {
			Recipe recipe = it.next();
			if (name.equals(recipe.getResult().getItemMeta().getDisplayName())) {
				found.add((ShapedRecipe) recipe);
			}
		}
		return found;
	}

	@Test
	public void recipe_editor_saves_the_grid_as_a_recipe_that_a_restart_keeps() throws Exception {
		Plugin_Host host = new Plugin_Host(false);
		JavaPlugin plugin = host.start("Splat_Co_Labs");
		// The editor is a workbench inventory: slot 0 is the result square, already holding the
		// item, and slots 1 to 9 are the 3x3 grid, row by row.
		assertEquals("\u00A72Click on the results square to save!", host.type("/splatco tntbow recipe"));
		Inventory grid = host.player.getOpenInventory();
		assertEquals(InventoryType.WORKBENCH, grid.getType());
		assertEquals("TnT Bow", grid.getItem(0).getItemMeta().getDisplayName());
		// Slots 1, 5 and 9 form the diagonal from top left to bottom right.
		grid.setItem(1, new ItemStack(Material.TNT, 1));
		grid.setItem(5, new ItemStack(Material.BOW, 1));
		grid.setItem(9, new ItemStack(Material.TNT, 1));
		// Clicking slot 0, the result square, is the save action.
		host.fire(new InventoryClickEvent(host.player, grid, 0, false));
		assertTrue(host.player.getMessages().contains("Recipe Saved"));
		assertNull(host.player.getOpenInventory());
		// Each grid slot n gets the letter 'A'+n-1 in the shape. Slot 1 gives A, slot 5 gives E
		// and slot 9 gives I, and empty slots become spaces.
		assertArrayEquals(new String[] { "A  ", " E ", "  I" }, recipesFor(host, "TnT Bow").get(0).getShape());

		host.restart(plugin);
		List<ShapedRecipe> again = recipesFor(host, "TnT Bow");
		// Exactly one recipe after the restart shows that the saved recipe is loaded once and not
		// added a second time.
		assertEquals(1, again.size());
		assertArrayEquals(new String[] { "A  ", " E ", "  I" }, again.get(0).getShape());
		assertEquals(Material.BOW, again.get(0).getIngredientMap().get('E').getType());
		host.type("/splatco tntbow recipe");
		// Reopening the editor fills the grid from the saved recipe, so slot 9 holds the TNT
		// again.
		assertEquals(new ItemStack(Material.TNT, 1), host.player.getOpenInventory().getItem(9));
		host.player.closeInventory();
		// Closing the editor without clicking the result square reports a cancel instead of
		// saving.
		assertTrue(host.player.getMessages().contains("Recipe Canceled"));
	}

	@Test
	public void recipe_editor_refuses_the_console_and_a_disabled_tool_and_saves_no_empty_recipe() throws Exception {
		Plugin_Host host = new Plugin_Host(false);
		host.start("Splat_Co_Labs");
		assertEquals("\u00A72You Must be a player to use this", host.console("splatco tntbow recipe"));
		host.type("/splatco rocketboots recipe");
		// Clicking save on an empty grid registers no recipe for Rocket Boots.
		host.fire(new InventoryClickEvent(host.player, host.player.getOpenInventory(), 0, false));
		assertTrue(recipesFor(host, "Rocket Boots").isEmpty());
		host.type("/splatco recipetool off");
		// While RecipeTool is off, the recipe action only answers with this message.
		assertEquals("\u00A72RecipeTool is Dissabled", host.type("/splatco tntbow recipe"));
	}

	@Test
	public void volcano_commands_add_list_remove_and_a_restart_keeps_the_list() throws Exception {
		Plugin_Host host = new Plugin_Host(false);
		JavaPlugin plugin = host.start("Splat_Co_Labs");
		// The volcano is added at the player's block, and the player stands at 0.5, 64, 0.5, so
		// the list shows x:0 z:0.
		assertEquals("look out!", host.type("/splatco volcgen add"));
		// Twenty ticks with the player beside it are enough for it to be listed as erupting.
		host.ticks(20);
		assertEquals("0: world x:0 z:0 erupting!", host.type("/splatco volcgen list"));
		assertEquals("This command can only be run by a player.", host.console("splatco volcgen add"));
		host.type("/splatco volcgen add");
		// The index given to remove is a position in the list.
		assertEquals("Removing 0", host.type("/splatco volcgen remove 0"));
		// A word that is neither a number nor all is echoed after the error text.
		assertEquals("needs a number or all error abc", host.type("/splatco volcgen remove abc"));
		assertEquals("needs a number or all", host.type("/splatco volcgen remove"));

		host.restart(plugin);
		// After removing one of the two volcanoes and restarting, the one left is listed as index
		// 0 and has gone dormant with a tick count.
		assertTrue(host.type("/splatco volcgen list").matches("0: world x:0 z:0 Dormant for \\d+"));
		host.type("/splatco volcgen off");
		host.type("/splatco volcgen on");
		// Turning the tool off and on again keeps the saved list.
		assertTrue(host.type("/splatco volcgen list").matches("0: world x:0 z:0 Dormant for \\d+"));
		assertEquals("removed all", host.type("/splatco volcgen remove all"));
		assertEquals("none", host.type("/splatco volcgen list"));
	}
}
