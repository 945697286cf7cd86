/*
 * Lets a player lay out a shaped crafting recipe for a Splat_Item in a workbench window and
 * registers it with the server. openRecipeEditor fills the window from the item's config and
 * records a session in InventoryTmp under the player's name. The click handler blocks shift-clicks
 * and pins the result slot; a click on the result slot writes grid slots 1-9 to config, saves it
 * and calls Add_Recipe. Closing the window drops the session. Add_Recipe first removes server
 * recipes with the same result, then builds a 3x3 shape from the saved slots. Both handlers and
 * both recipe methods return early when the tool is disabled.
 */
package info.landaro.Splat_Co_Labs.Shaped_Recipe_Tool;

import info.landaro.Splat_Co_Labs.Splat_Co_Labs;
import info.landaro.Splat_Co_Labs.Splat_Item;
import info.landaro.Splat_Co_Labs.Splat_Thing;

import java.util.HashMap;
import java.util.Iterator;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;

public class Shaped_Recipe_Tool extends Splat_Thing implements Listener {
	/**
	 * Keyed by player name; an entry lives from openRecipeEditor until the player confirms with
	 * the result slot or closes the window.
	 */
	HashMap<String, SRT_OBJ> InventoryTmp = new HashMap<String, SRT_OBJ>();

	public Shaped_Recipe_Tool(Splat_Co_Labs plugin) {
		super("RecipeTool", plugin);
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}

	public void openRecipeEditor(Splat_Item sItem, Player p) {
		FileConfiguration config = sItem.getConfig();
		ItemStack itemStack = sItem.getItem();
		Inventory inv = Bukkit.createInventory(null, InventoryType.WORKBENCH);
		SRT_OBJ srt = new SRT_OBJ(inv, sItem, itemStack);
		InventoryTmp.put(p.getName(), srt);

		// Workbench slots 1-9 are the crafting grid, filled from keys Do_Not_Touch_Recipe1 to 9; a
		// missing or non-ItemStack value leaves that square empty.
		for (int tmp = 1; tmp < 10; tmp++) {
			ItemStack tempinv;
			Object obj = config.get("Do_Not_Touch_Recipe" + tmp);
			if (obj == null) {
				continue;
			}
			if (obj instanceof ItemStack) {
				tempinv = (ItemStack) obj;
				inv.setItem(tmp, tempinv);
			}
		}
		// Slot 0 is the result slot and shows the item the recipe will produce.
		inv.setItem(0, itemStack);

		p.openInventory(inv);
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onInventoryCloseEvent(InventoryCloseEvent event) {
		if (!this.isEnabled()) {
			return;
		}

		// Any close by a player with a session, other than the confirm path, ends it as a cancel.
		if (event.getPlayer() instanceof Player) {
			Player p = (Player) event.getPlayer();
			SRT_OBJ srt = InventoryTmp.get(p.getName());
			if (srt == null) {
				return;
			}
			Inventory inv = srt.getInv();
			ItemStack item = srt.getItemStack();
			Splat_Item config = srt.getConfig();

			if (inv == null || item == null || config == null) {
				return;
			}

			InventoryTmp.remove(p.getName());
			p.sendMessage("Recipe Canceled");
		}
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onInventoryClick(InventoryClickEvent event) {

		if (!this.isEnabled()) {
			return;
		}

		if (!(event.getWhoClicked() instanceof Player)) {
			return;
		}
		Player p = (Player) event.getWhoClicked();
		SRT_OBJ srt = InventoryTmp.get(p.getName());
		if (srt == null) {
			return;
		}

		// Shift-clicks are blocked in every inventory while a session is open, so stacks can't be
		// moved into the grid or out of the result slot that way.
		if (event.isShiftClick()) {
			event.setCancelled(true);
			return;
		}

		Inventory inv = srt.getInv();
		ItemStack item = srt.getItemStack();
		Splat_Item config = srt.getConfig();
		if (inv == null || item == null || config == null) {

			return;
		}

		// slots 0-9 are the result slot and the Crafting Grid
		if (event.getRawSlot() > 9) {
			return;
		}

		// keep the result item in the output slot
		Inventory inventory = event.getInventory();
		// The result slot is reset on every click in the top window, in both the event's inventory
		// and the stored one, so the player can't take or replace the result item.
		inventory.setItem(0, item);
		inv.setItem(0, item);

		// Clicking the result slot confirms the layout.
		if (event.getRawSlot() == 0) {
			event.setCancelled(true);
			// Slot 0 is emptied before saving so the result item isn't stored as an ingredient.
			// The numbered keys written below are the ones openRecipeEditor and Add_Recipe read
			// back.
			inv.clear(0);
			config.getConfig().set("Do_Not_Touch_Recipe", inv.getContents());
			for (int tmp = 1; tmp < inv.getContents().length; tmp++) {
				config.getConfig().set("Do_Not_Touch_Recipe" + tmp, inv.getItem(tmp));
			}

			config.SaveConfig();
			String string = Add_Recipe(config, item);
			// The session is removed before closeInventory, so the close event that follows finds
			// no entry and doesn't report a cancel.
			InventoryTmp.remove(p.getName());
			p.closeInventory();
			p.sendMessage(string);
			return;
		}		
	}

	public void Remove_Recipe(ItemStack item) {
		if (!this.isEnabled()) {
			return;
		}

		{
			// Drops every server recipe whose result equals the item by ItemStack.equals, which
			// also compares amount and meta.
			Iterator<Recipe> it = Bukkit.getServer().recipeIterator();
			while (it.hasNext()) {
				Recipe recipe = it.next();
				if (recipe != null && recipe.getResult().equals(item)) {
					it.remove();
				}
			}
		}
	}

	public String Add_Recipe(Splat_Item splat_item, ItemStack item) {
		if (!this.isEnabled()) {
			return this.getName() + "dissabled";
		}

		// Old recipes for this result go first, so saving replaces a recipe rather than adding a
		// second one. An empty grid therefore just removes it.
		Remove_Recipe(item);

		try {
			// Index 0 is left empty so that indexes match the grid slots 1-9. A stored value that
			// isn't an ItemStack throws here and is handled by the catch below.
			ItemStack[] tempinv = new ItemStack[10];
			for (int tmp = 1; tmp < tempinv.length; tmp++) {
				tempinv[tmp] = (ItemStack) splat_item.getConfig().get("Do_Not_Touch_Recipe" + tmp);

			}

			ShapedRecipe recipe = new ShapedRecipe(item);
			ItemStack A = tempinv[1];
			ItemStack B = tempinv[2];
			ItemStack C = tempinv[3];
			ItemStack D = tempinv[4];
			ItemStack E = tempinv[5];
			ItemStack F = tempinv[6];
			ItemStack G = tempinv[7];
			ItemStack H = tempinv[8];
			ItemStack I = tempinv[9];

			// Each row gets the slot's letter if the square holds an item, otherwise a space. For
			// example, with only slots 1 and 5 filled the rows are "A  ", " E " and "   ".
			String chunk0 = "";
			if (A != null) {
				chunk0 = chunk0 + "A";
			} else {
				chunk0 = chunk0 + " ";
			}
			if (B != null) {
				chunk0 = chunk0 + "B";
			} else {
				chunk0 = chunk0 + " ";
			}
			if (C != null) {
				chunk0 = chunk0 + "C";
			} else {
				chunk0 = chunk0 + " ";
			}

			String chunk1 = "";
			if (D != null) {
				chunk1 = chunk1 + "D";
			} else {
				chunk1 = chunk1 + " ";
			}
			if (E != null) {
				chunk1 = chunk1 + "E";
			} else {
				chunk1 = chunk1 + " ";
			}
			if (F != null) {
				chunk1 = chunk1 + "F";
			} else {
				chunk1 = chunk1 + " ";
			}

			String chunk2 = "";
			if (G != null) {
				chunk2 = chunk2 + "G";
			} else {
				chunk2 = chunk2 + " ";
			}
			if (H != null) {
				chunk2 = chunk2 + "H";
			} else {
				chunk2 = chunk2 + " ";
			}
			if (I != null) {
				chunk2 = chunk2 + "I";
			} else {
				chunk2 = chunk2 + " ";
			}

			if (chunk0.equals("   ") && chunk1.equals("   ") && chunk2.equals("   ")) {
				return "Recipe removed";
			}

			recipe.shape(new String[] { chunk0, chunk1, chunk2 });
			// Ingredients are matched by MaterialData, so the amount and meta of grid items are
			// not part of the recipe.
			if (A != null) { recipe.setIngredient('A', A.getData()); }
			if (B != null) { recipe.setIngredient('B', B.getData()); }
			if (C != null) { recipe.setIngredient('C', C.getData()); }
			if (D != null) { recipe.setIngredient('D', D.getData()); }
			if (E != null) { recipe.setIngredient('E', E.getData()); }
			if (F != null) { recipe.setIngredient('F', F.getData()); }
			if (G != null) { recipe.setIngredient('G', G.getData()); }
			if (H != null) { recipe.setIngredient('H', H.getData()); }
			if (I != null) { recipe.setIngredient('I', I.getData()); }

			Bukkit.getServer().addRecipe(recipe);

			return "Recipe Saved";
		} catch (Exception e) {
			Splat_Co_Labs.warn("error saving ShapedRecipe");
			e.printStackTrace();
			return "Error saving ShapedRecipe";
		}
	}

}
