/*
 * Plugin entry point that builds a name-keyed registry of Splat_Thing features, routes the splatco
 * command to Command_Core, and drives a once-per-second scan of living entities. onEnable reads
 * the debug flag, starts the repeating task, and creates the recipe tool before the other
 * features, because Splat_Item code reaches it through the static RecipeTool field. On each run of
 * the task, every living entity is handed to every Splat_Item for pickup and user tracking.
 * onDisable calls onDisable on each registered thing.
 */
package info.landaro.Splat_Co_Labs;

import info.landaro.Splat_Co_Labs.Items.Rocket_Boots;
import info.landaro.Splat_Co_Labs.Items.TnTBow;
import info.landaro.Splat_Co_Labs.Shaped_Recipe_Tool.Shaped_Recipe_Tool;
import info.landaro.Splat_Co_Labs.SmartItems.AutoCrafter;
import info.landaro.Splat_Co_Labs.SmartItems.HopperFilter;
import info.landaro.Splat_Co_Labs.VolcanoeGen.VolcanoeGen;
import info.landaro.Splat_Co_Labs.Zombie_Miner.ZombieMiner;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class Splat_Co_Labs extends JavaPlugin implements Runnable, Listener {
	public static boolean debug = false;
	public static Random random = new Random();
	static public Shaped_Recipe_Tool RecipeTool;

	/**
	 * Prints only when debug is true, and falls back to the server logger if there is no console
	 * sender.
	 */
	static public void debug(String msg) {
		if (debug == false) {
			return;
		}
		ConsoleCommandSender console = Bukkit.getServer().getConsoleSender();
		if (console == null) {
			Bukkit.getLogger().info(msg);
			return;
		}
		console.sendMessage(ChatColor.DARK_GREEN + "[Splat_Co_Labs] " + ChatColor.GOLD + msg);
	}

	static public void warn(String msg) {
		ConsoleCommandSender console = Bukkit.getServer().getConsoleSender();
		if (console == null) {
			Bukkit.getLogger().info(msg);
			return;
		}
		console.sendMessage(ChatColor.RED + "[Splat_Co_Labs] " + msg);
	}

	public static Splat_Co_Labs getInstance() {
		// Looks the plugin up by the name it is registered under instead of holding a static
		// reference to it.
		return (Splat_Co_Labs) Bukkit.getPluginManager().getPlugin("Splat_Co_Labs");
	}

	@Override
	public void onEnable() {

		// The debug flag comes from server.properties in the working directory; any read failure
		// is swallowed and leaves debug false.
		try (InputStream input = new FileInputStream("server.properties")) {
			Properties prop = new Properties();
			prop.load(input);
			debug = "true".equals(prop.getProperty("debug"));
		} catch (Exception e) {

		}

		debug(getName() + " Debug Mode ON!");
		// Runs run() on the main thread at once and then every 20 ticks.
		getServer().getScheduler().scheduleSyncRepeatingTask(this, this, 0l, 20l);

		getServer().getPluginManager().registerEvents(this, this);

		getCommand("splatco").setExecutor(new Command_Core());

		RecipeTool = new Shaped_Recipe_Tool(this);
		BootUp(RecipeTool);
		BootUp(new Rocket_Boots(this));
		BootUp(new TnTBow(this));
		BootUp(new AutoCrafter(this));
		BootUp(new VolcanoeGen(this));
		BootUp(new HopperFilter(this));
		BootUp(new ZombieMiner(this));

	}

	/**
	 * A later feature whose name matches an earlier one, ignoring case, replaces it in the
	 * registry.
	 */
	private void BootUp(Splat_Thing splat_thing) {
		splat_Things.put(splat_thing.getName().toUpperCase(), splat_thing);
	}

	@Override
	public void onDisable() {
		super.onDisable();

		for (Splat_Thing thing : splat_Things.values()) {
			thing.onDisable();
		}

	}

	@Override
	public void run() {

		for (World w : getServer().getWorlds()) {

			for (Entity e : w.getEntitiesByClasses(new Class<?>[] { LivingEntity.class })) {
				LivingEntity le = (LivingEntity) e;

				for (Splat_Thing t : splat_Things.values()) {
					if (!(t instanceof Splat_Item)) {
						continue;
					}

					Splat_Item splatItem = (Splat_Item) t;
					splatItem.mobPickupItem(le);

					if (splatItem.isHasUserList()) {
						if (splatItem.CheckUser(le)) {
							splatItem.addUser(le);
						}
					}
				}
			}
		}
	}

	private Map<String, Splat_Thing> splat_Things = new HashMap<String, Splat_Thing>();

	public Map<String, Splat_Thing> getSplat_Things() {
		return splat_Things;
	}
}
