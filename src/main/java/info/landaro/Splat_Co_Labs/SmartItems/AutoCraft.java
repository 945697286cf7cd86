/*
 * Turns server recipes into ingredient lists and crafts from a chest into a hopper. Makeit needs a
 * free hopper slot. It then checks each recipe for the target against the chest, using the merged
 * ingredient counts from WhatDoINeedToCraft and falling back to invHas for ingredients with
 * wildcard data. For the first recipe fully covered, it adds the result to the hopper and removes
 * the gathered stacks from the chest. Makeit2 builds firework and firework-charge ingredient lists
 * from the item's meta.
 */
package info.landaro.Splat_Co_Labs.SmartItems;

import info.landaro.Splat_Co_Labs.Splat_Co_Labs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.DyeColor;
import org.bukkit.FireworkEffect;
import org.bukkit.Material;
import org.bukkit.block.Hopper;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.inventory.meta.FireworkEffectMeta;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.material.Dye;

// crafting helpers for Recipes
public class AutoCraft {
/**
 * if Tobuild is craft-able from the items in chest and the hopper has a free slot
 * returns true, puts the result in the hopper and takes the ingredients from chest.
 */
	public static boolean Makeit(Inventory chest, ItemStack Tobuild, Hopper hop) {
		List<ItemStack> re = new ArrayList<ItemStack>();
		// A null entry in the hopper contents counts as a free slot.
		boolean freeSlot = false;
		for (ItemStack check : hop.getInventory().getContents()) {
			if (check == null) { freeSlot = true; }
		}
		if (!freeSlot) { return false; }
		
		List<Recipe> rep = Bukkit.getServer().getRecipesFor(Tobuild);
		
		List<ItemStack> craftStack = new ArrayList<ItemStack>();
		for (Recipe recipe : rep) {
			re = WhatDoINeedToCraft(recipe);
			craftStack.clear();
			// test counts ingredients found; the loop breaks at the first missing one, so test
			// equals re.size() only when every ingredient is present. re.size() > 0 skips recipes
			// that yield no ingredient list.
			int test = 0;
			for (ItemStack is : re) {
				boolean b = chest.containsAtLeast(is, is.getAmount());
				// check for data value (-1 is true)
				if (!b && 	 is.getData().getData() == -1) {
					is = invHas(is, chest);
					// invHas returns a copy of the matching chest stack with the needed amount, so
					// the concrete data value is what gets removed later.
					if (is == null) { break; }
					b = true;
				}
				if (!b) { break; } else {test++;}
				craftStack.add(is);
			}
			if ( test == re.size() && re.size() >0) {
				// addItem returns what didn't fit. Leftovers are only logged, and the ingredients
				// are still taken.
				HashMap<Integer, ItemStack> x = hop.getInventory().addItem(recipe.getResult());
				if (!x.isEmpty()) {
					Splat_Co_Labs.debug("x.isEmpty() error ------------ " + x.toString());
				}

				for (ItemStack is : craftStack) {
					chest.removeItem(is);
				}
				return true;
			}
		}

		return false;		
	}

	/**
	 * this is kind of the opposite of craft
	 * lists the items needed to craft this recipe.
	 */
	public static List<ItemStack> WhatDoINeedToCraft(Recipe resp) {
		// For a shaped recipe each non-null ingredient is added once per square of the shape that
		// uses its key.
		List<ItemStack> craftStack = new ArrayList<ItemStack>();
		if (resp instanceof ShapedRecipe) {
			ShapedRecipe Sresp = (ShapedRecipe) resp;
			Map<Character, ItemStack> d = Sresp.getIngredientMap();
			for (Iterator<Map.Entry<Character, ItemStack>> it = d.entrySet().iterator(); it.hasNext();) {
			    Map.Entry<Character, ItemStack> pairs = it.next();
			    if (pairs.getValue() != null) {
			    	// once for each square of the shape that holds this ingredient
			    	for (String row : Sresp.getShape()) {
			    		for (char key : row.toCharArray()) {
			    			if (key == pairs.getKey()) { craftStack.add(pairs.getValue()); }
			    		}
			    	}
			    }
			}
		}

		if (resp instanceof ShapelessRecipe) {
			ShapelessRecipe SLresp = (ShapelessRecipe) resp;
			List<ItemStack> b = SLresp.getIngredientList();
			for (ItemStack temp : b) {
				craftStack.add(temp);
			}
		}
		// Duplicates are merged by equals and each kept stack's amount is set to how often it
		// appeared. For the shape "XXX", " Y ", " Y " the result is X with amount 3 and Y with
		// amount 2.
		List<ItemStack> craftStack2 = new ArrayList<ItemStack>();
		// removes dups and adjusts stack amount 
		for ( ItemStack it : craftStack) {
			if ( craftStack2.contains(it)) { continue; }
			craftStack2.add(it);
		}
		
		for ( ItemStack it : craftStack2) {
			int count=0;
			for ( ItemStack it2 : craftStack) {
				if ( it.equals(it2) ) { count++; }
			}
			it.setAmount(count);
		}
		
		return craftStack2;
	}
	
	/**
	 * does Inventory contain recItem return it if it does
	 * takes into account data values
	 */
	private static ItemStack invHas(ItemStack recItem, Inventory inventory) {
		// Returns the first chest stack with the same type, at least the needed amount and
		// matching data (or a recipe data of -1). Its meta must be equal, unless either stack has
		// none. The match comes back as a clone set to the needed amount.
		if (recItem == null) { return null; }
		
		for (ItemStack nearitemstack : inventory.getContents()) {
			if (nearitemstack == null) { continue; }
			// with data byte
			if ( recItem.getType() == nearitemstack.getType() ) {
				if ( recItem.getAmount() <= nearitemstack.getAmount() ) {
					byte dat = recItem.getData().getData();
					if (dat == -1 || dat == nearitemstack.getData().getData()) {
						// check for meta data.
						if ( !recItem.hasItemMeta() || !nearitemstack.hasItemMeta() ) {
							ItemStack stuff = nearitemstack.clone();
							stuff.setAmount(recItem.getAmount());	
							return stuff;
						}
						if (recItem.getItemMeta().equals(nearitemstack.getItemMeta()) ) {
							ItemStack stuff = nearitemstack.clone();
							stuff.setAmount(recItem.getAmount());
							return stuff;
						}
					}
				}
			}
		}
		return null;
	}
	
	
	private static void removeX(ItemStack itemstack, ItemStack invitemstack) {
		
	}

	/**
	 * collects the items needed to craft Tobuild and returns Tobuild,
	 * or null for a firework charge without meta
	 */
	public static ItemStack Makeit2(Inventory inventory, ItemStack Tobuild) {
		// re ends up holding the ingredient list of the last recipe returned.
		List<Recipe> rep = Bukkit.getServer().getRecipesFor(Tobuild);
		List<ItemStack> re = new ArrayList<ItemStack>();
		for (Recipe recipe : rep) {
			re = WhatDoINeedToCraft(recipe);
		}
		Splat_Co_Labs.debug("rep size = " + rep.size() + " Tobuild=" + Tobuild.getType());
		
		// A firework charge needs one gunpowder (SULPHUR), plus one item for the effect type if it
		// is creeper, star, burst or large ball, and one each for flicker and trail.
		if (Tobuild.getType() == Material.FIREWORK_CHARGE) {
			re.add(new ItemStack(Material.SULPHUR, 1));
			
			if (!Tobuild.hasItemMeta()) { return null; }
			FireworkEffectMeta FEM = (FireworkEffectMeta) Tobuild.getItemMeta();
			// check if charge meta as a type, colors, flicker, trail
			// colors contains all the colors to use. need to remove/count duplicates
			FireworkEffect.Type type = FEM.getEffect().getType();
			if (type == FireworkEffect.Type.CREEPER) {
				ItemStack head = new ItemStack(Material.SKULL_ITEM, 1);
				re.add(head);
			}
			if (type == FireworkEffect.Type.STAR) {
				re.add(new ItemStack(Material.GOLD_NUGGET, 1));
			}
			if (type == FireworkEffect.Type.BURST) {
				re.add(new ItemStack(Material.FEATHER, 1));
			}
			if (type == FireworkEffect.Type.BALL_LARGE) {
				re.add(new ItemStack(Material.FIREBALL, 1));
			}

			if (FEM.getEffect().hasFlicker()) {
				re.add(new ItemStack(Material.GLOWSTONE_DUST, 1));
			}
			
			if (FEM.getEffect().hasTrail()) {
				re.add(new ItemStack(Material.DIAMOND, 1));
			}
			
			List<Color> color1 = FEM.getEffect().getColors();
			List<Color> color2 = FEM.getEffect().getFadeColors();	
			
			// Main and fade colors are counted together per DyeColor. For example, colors red,
			// red, blue with fade blue give red 2 and blue 2, added as ink sacks of 2 with the
			// matching dye data.
			HashMap<DyeColor, Integer> colors = new HashMap<DyeColor, Integer>();
			for (int c = 0; c<color1.size(); c++) {
				DyeColor dc = DyeColor.getByFireworkColor(color1.get(c));
				Integer count = colors.get(dc);
				if (count == null) {
					colors.put(dc, 1);
				} else {
					count++;
					colors.put(dc, count);
				}
			}
			
			for (int c = 0; c<color2.size(); c++) {
				DyeColor dc = DyeColor.getByFireworkColor(color2.get(c));
				Integer count = colors.get(dc);
				if (count == null) {
					colors.put(dc, 1);
				} else {
					count++;
					colors.put(dc, count);
				}
			}
			
			for(Map.Entry<DyeColor, Integer> entry: colors.entrySet()) {
		        DyeColor dc = entry.getKey();
		        Integer value = entry.getValue();
		        ItemStack is = new ItemStack(Material.INK_SACK, value);
		        Dye dye = new Dye();
		        dye.setColor(dc);
		        is.setData(dye);
		        re.add(is);
		    }
		}

		// A firework rocket replaces the list with paper, gunpowder equal to its power, and one
		// charge. The charge copies the effect only when there is exactly one.
		if (Tobuild.getType() == Material.FIREWORK) {
			re.clear();
			re.add(new ItemStack(Material.PAPER, 1));

			if (Tobuild.hasItemMeta()) {
				FireworkMeta FM = (FireworkMeta) Tobuild.getItemMeta();
				re.add(new ItemStack(Material.SULPHUR, FM.getPower()));
				ItemStack charge = new ItemStack(Material.FIREWORK_CHARGE, 1);
				if (FM.getEffects().size() != 1) {
					Splat_Co_Labs.debug("FireworkEffect is more then 1!");
					for (FireworkEffect s : FM.getEffects()) {
						Splat_Co_Labs.debug("FireworkEffect " + s.getType());
					}
				} else {
					FireworkEffect fwe = FM.getEffects().get(0);
					FireworkEffectMeta FEM = (FireworkEffectMeta) charge.getItemMeta();
					FEM.setEffect(fwe);
					charge.setItemMeta(FEM);
				}
				re.add(charge);
			} else {
				re.add(new ItemStack(Material.SULPHUR, 1));
			}
		}

		// Tobuild itself is returned, not the gathered list.
		return Tobuild;
	}
}
