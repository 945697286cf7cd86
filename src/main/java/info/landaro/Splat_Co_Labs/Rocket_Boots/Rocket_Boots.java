/*
 * Gives gold boots tagged with a configured lore line a rocket thrust for players and monsters,
 * and manages their crafting recipe. The constructor builds the tagged boot and its shaped recipe
 * from config. onEnable adds the recipe and sets isEnabled, and onDisable removes every recipe
 * whose result passes isBoots. run takes one living entity and does nothing until enabled: players
 * thrust while sneaking, monsters with a living target hop toward it, and monsters with an empty
 * boot slot pick up nearby rocket boots. Durability acts as fuel, falling by 2 per player call and
 * rising by 5 per thrust.
 */
package info.landaro.Splat_Co_Labs.Rocket_Boots;

import info.landaro.Splat_Co_Labs.Splat_Co_Labs;
import info.landaro.Splat_Co_Labs.Tools;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bukkit.Effect;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.util.Vector;

public class Rocket_Boots {
	private FileConfiguration config;
	/**
	 * Scales player thrust: the push along the look direction is multiplied by pow, and the upward
	 * part is pow * 2, which is 0.4.
	 */
	private double pow = 0.2;

	public boolean isEnabled = false;
	private String lore = "Rocket Boots";
	private ShapedRecipe pattern;

	public Rocket_Boots(Splat_Co_Labs plugin) {
		config = Tools.getConfig("Rocket_Boots");
		String name = config.getString("Lore_Name", "$4Rocket Powered Boots");
		// '$' in the config stands for the colour code character
		lore = name.replace('$', '§');
		Splat_Co_Labs.info(name + "->" + lore);
		ItemStack boot = MakeBoot();
		// The recipe result comes from MakeBoot, which reads lore, so lore must be set before this
		// line.
		pattern = Tools.loadPattern(config.getStringList("Shaped_Recipe"), boot);
	}

	public ItemStack MakeBoot() {
		ItemStack boot = new ItemStack(Material.GOLD_BOOTS, 1);
		ItemMeta im = boot.getItemMeta();
		// isBoots ignores this display name and matches only the first lore line.
		im.setDisplayName("Rocket Boots");
		List<String> lores = new ArrayList<String>();
		lores.add(lore);
		im.setLore(lores);
		boot.setItemMeta(im);
		return boot;
	}

	public void onEnable() {
		Splat_Co_Labs plugin = Splat_Co_Labs.getInstance();
		plugin.getServer().addRecipe(pattern);
		isEnabled = true;
	}

	public void onDisable() {
		Splat_Co_Labs plugin = Splat_Co_Labs.getInstance();
		Iterator<Recipe> it = plugin.getServer().recipeIterator();
		Recipe recipe;
		while (it.hasNext()) {
			recipe = it.next();
			// Any server recipe whose result passes isBoots is removed, not only the one added by
			// onEnable.
			if (recipe != null) {
				if (isBoots(recipe.getResult())) {
					it.remove();
				}
			}
		}
		isEnabled = false;
	}

	public boolean isBoots(ItemStack item) {
		if (item.getType() != Material.GOLD_BOOTS) {
			return false;
		}
		if (!item.hasItemMeta()) {
			return false;
		}
		ItemMeta im = item.getItemMeta();
		if (im.getLore() == null) {
			return false;
		}
		if (im.getLore().size() == 0) {
			return false;
		}
		// The match ignores case, and lore already holds the converted colour codes.
		if (im.getLore().get(0).equalsIgnoreCase(lore)) {
			return true;
		}
		return false;
	}

	public void run(LivingEntity e) {
		if (!isEnabled) {
			return;
		}
		if (e instanceof Player) {
			thrust((Player) e);
		}
		if (e instanceof Monster) {
			Monster mob = (Monster) e;
			thrustz(mob);
			// Only a monster with an empty boot slot searches 1 block sideways and 2 vertically.
			// It equips the first dropped rocket boot it finds, always drops it on death, and
			// deletes the item entity.
			if (mob.getEquipment().getBoots().getType() == Material.AIR) {
				Item boot = null;
				List<Entity> ent = e.getNearbyEntities(1, 2, 1);
				for (Entity x : ent) {
					if (!(x instanceof Item)) {
						continue;
					}
					Item i = (Item) x;
					ItemStack item = i.getItemStack();
					if (isBoots(item)) {
						boot = i;
						break;
					}
				}
				if (boot != null) {
					mob.getEquipment().setBoots(boot.getItemStack());
					mob.getEquipment().setBootsDropChance(1);
					boot.remove();
				}
				return;
			}
		}
	}

	void thrust(Player p) {
		ItemStack boot = p.getEquipment().getBoots();

		if (boot == null) {
			return;
		}
		if (!isBoots(boot)) {
			return;
		}
		if (p.isFlying()) {
			return;
		}

		// Each call repairs 2 points. From 1 the value drops to -1, and the next call resets it to
		// 0.
		if (boot.getDurability() > 0) {
			boot.setDurability((short) (boot.getDurability() - 2));
		} else {
			boot.setDurability((short) 0);
		}
		// While damage is within 20 of the material's maximum, no thrust is given until enough
		// calls have repaired it.
		if (boot.getDurability() > boot.getType().getMaxDurability() - 20) {
			return;
		}

		if (!p.isSneaking()) {
			return;
		}

		Vector vel = p.getVelocity();
		Vector vect;
		vect = p.getEyeLocation().getDirection().multiply(pow);
		vect.setY(pow * 2);
		vel.add(vect);

		// Each thrust adds 5 damage, so a sneaking player nets 3 damage per call.
		boot.setDurability((short) (boot.getDurability() + 5));
		p.setVelocity(vel);
		p.getWorld().playEffect(p.getLocation(), Effect.MOBSPAWNER_FLAMES, 0);
	}

	void thrustz(Monster e) {
		ItemStack boot = e.getEquipment().getBoots();

		if (boot == null) {
			return;
		}
		if (!isBoots(boot)) {
			return;
		}
		if (e.getTarget() == null) {
			return;
		}
		if (e.getTarget().isDead()) {
			return;
		}
		double start = 0.2;
		double end = 0.3;
		// Picks a random vertical boost between 0.2 and 0.3.
		double result = start + (Splat_Co_Labs.random.nextDouble() * (end - start));
		Splat_Co_Labs.info(e.getTarget().getType() + " " + result);
		Vector vect;
		vect = e.getEyeLocation().getDirection().multiply(0.05);
		// The sideways push points from the monster toward its target and is scaled to length
		// 0.05.
		vect = e.getTarget().getLocation().toVector().subtract(e.getLocation().toVector());
		vect.normalize().multiply(0.05);
		Vector vel = e.getVelocity();
		vect.add(new Vector(0, result, 0));
		vel.add(vect);
		e.setVelocity(vel);
		e.getWorld().playEffect(e.getLocation(), Effect.MOBSPAWNER_FLAMES, 0);
	}

	/**
	 * Only action is read, matched against "on" and "off" ignoring case. A null action returns the
	 * usage line, and anything else returns the unknown-command message.
	 */
	public String[] Commands(String action, String option, String target, String extra) {
		ArrayList<String> list = new ArrayList<String>();
		if (action == null) {

			list.add("/splatco rocketboots on/off ");
			return list.toArray(new String[list.size()]);
		}
		if (action.equalsIgnoreCase("on")) {
			onEnable();
			list.add("rocketboots are now ON!");
		}
		if (action.equalsIgnoreCase("off")) {
			onDisable();
			list.add("rocketboots are now Off!");
		}
		if (list.size() == 0) {
			list.add("rocketboots Unknow command");
		}
		return list.toArray(new String[list.size()]);
	}
}
