/*
 * Starts each plugin jar on its own host and checks what enabling leaves behind: the seven
 * /splatco things reported On, each with its own config file and console load message, the /wave
 * reply of TidalWave, and the two shaped recipes that Zombie_Miner registers.
 */
package info.landaro.Splat_Co_Labs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.junit.Test;

public class Plugin_Start_Test {
	@Test
	public void splat_co_labs_enables_its_seven_things_and_writes_their_configs() throws Exception {
		Plugin_Host host = new Plugin_Host(false);
		host.start("Splat_Co_Labs");
		String said = host.type("/splatco");
		for (String name : new String[] { "RecipeTool", "RocketBoots", "TnTBow", "AutoCrafter", "VolcGen", "HopperFilter", "ZombieMiner" }) {
			assertTrue(said, said.contains(name + " On"));
			assertTrue(name, host.data("Splat_Co_Labs", name + ".yml").exists());
			// The console text is matched exactly, including the two spaces before Enabled.
			assertTrue(host.server.getConsoleSender().getMessages().toString().contains(name + " Loaded and  Enabled"));
		}
	}

	@Test
	public void tidal_wave_answers_wave_with_its_status() throws Exception {
		Plugin_Host host = new Plugin_Host(false);
		host.start("TidalWave");
		assertTrue(host.type("/wave").startsWith("this.Status Stop"));
	}

	@Test
	public void zombie_miner_registers_its_two_recipes() throws Exception {
		Plugin_Host host = new Plugin_Host(false);
		host.start("Zombie_Miner");
		List<String> shapes = new ArrayList<String>();
		for (Iterator<Recipe> it = host.server.recipeIterator(); it.hasNext();) {
			ShapedRecipe recipe = (ShapedRecipe) it.next();
			assertEquals("\u00A7rZombie Miner Cart", recipe.getResult().getItemMeta().getDisplayName());
			shapes.add(String.join("|", recipe.getShape()));
		}
		// The two shapes are mirror images, with C and F swapping sides in the bottom row, and
		// they are listed in the order the iterator returns them.
		assertArrayEquals(new Object[] { " H | Z |CMF", " H | Z |FMC" }, shapes.toArray());
	}
}
