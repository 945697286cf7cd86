/*
 * Base for each plugin feature: it ties a name to a per-feature YAML file in the plugin's data
 * folder, holds an enabled flag, and answers on/off subcommands. The constructor loads the config
 * and, if isEnabled is set, schedules onEnable for a later server tick, so subclass constructors
 * finish before their onEnable overrides run. Toggling through onCommand writes the new state back
 * to the file.
 */
package info.landaro.Splat_Co_Labs;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Splat_Thing {
	private FileConfiguration configstuff;
	private File file;
	private String configName;

	public Splat_Thing(String _configName, Splat_Co_Labs plugin) {
		configName = _configName;
		configstuff = getConfig();
		if (configstuff.getBoolean("isEnabled", false)) {
			Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
				@Override
				public void run()
				{
					onEnable();
					Splat_Co_Labs.warn(configName + " Loaded and " + (enabled ? " Enabled" : " Disabled"));
				}
			});

		}
	}

	public String getName() {
		return configName;
	}

	public void onEnable() {
		setEnabled(true);
	}

	public void onDisable() {
		setEnabled(false);
	}

	/**
	 * The config is loaded once and cached. A missing file is filled from the bundled
	 * Splat_Thing.yml template and saved; if that fails, the stack trace is printed and null is
	 * returned.
	 */
	public FileConfiguration getConfig() {
		if (configstuff != null) {
			return configstuff;
		}

		Splat_Co_Labs plugin = Splat_Co_Labs.getInstance();
		file = new File(plugin.getDataFolder(), configName + ".yml");
		configstuff = YamlConfiguration.loadConfiguration(file);
		boolean itsthere = file.exists();

		if (!itsthere) {
			try {
				InputStream defConfigStream = plugin.getResource("Splat_Thing.yml");

				configstuff.options().copyDefaults(true);
				configstuff.load(defConfigStream);
				configstuff.save(file);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		return configstuff;
	}

	public void SaveConfig() {
		try {
			// file is set by the first getConfig call, which the constructor makes.
			getConfig().save(file);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean enabled = false;

	public void setEnabled(boolean value) {
		enabled = value;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public ArrayList<String> onCommand(CommandSender sender, String action, String target, String extra1, String extra2) {
		ArrayList<String> list = new ArrayList<String>();

		// The header goes straight to the sender; only the on/off hint goes into the returned
		// list.
		if (action == null) {
			sender.sendMessage(ChatColor.DARK_GREEN + "-- Splat Co. Lab's " + getName() + " Command List --");

			if (isEnabled()) {
				list.add(Tools.colorfullMsg("splatco " + getName(), "off", "to dissable " + getName()));
			} else {
				list.add(Tools.colorfullMsg("splatco " + getName(), "on", "to enable " + getName()));
			}
		} else if (action.equalsIgnoreCase("on") || action.equalsIgnoreCase("off")) {

			if (action.equalsIgnoreCase("on")) {
				this.onEnable();
			}

			if (action.equalsIgnoreCase("off")) {
				this.onDisable();
			}
			// Saves the new state, so the constructor's isEnabled check restores it on the next
			// load.
			getConfig().set("isEnabled", isEnabled());
			SaveConfig();
			list.add(ChatColor.DARK_GREEN + getName() + " is " + (isEnabled() ? "On" : "Off"));
		}

		return list;
	}

}
