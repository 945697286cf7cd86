/*
 * Handles the splatco command: with no arguments it lists every registered Splat_Thing with its
 * On/Off state; otherwise it looks up the first argument and passes the rest to that thing's
 * onCommand, then sends back the lines it returns.
 */
package info.landaro.Splat_Co_Labs;

import java.util.ArrayList;
import java.util.Collection;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class Command_Core implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		Splat_Co_Labs plugin = Splat_Co_Labs.getInstance();
		if (args.length == 0) {
			sender.sendMessage("--------- Available commands---------");
			Collection<Splat_Thing> list = plugin.getSplat_Things().values();
			for (Splat_Thing thing : list) {
				sender.sendMessage(thing.getName() + " " + (thing.isEnabled() ? "On" : "Off"));
			}

			return true;
		}

		String key = null;
		String action = null;
		String target = null;
		String extra1 = null;
		String extra2 = null;

		if (args.length > 0) {
			key = args[0];
		}
		if (args.length > 1) {
			action = args[1];
		}
		if (args.length > 2) {
			target = args[2];
		}
		if (args.length > 3) {
			extra1 = args[3];
		}
		if (args.length > 4) {
			extra2 = args[4];
		}

		String[] replay = null;
		// The registry keys are upper-cased names, so the lookup ignores case; key is non-null
		// here because args is not empty.
		Splat_Thing thing = plugin.getSplat_Things().get(key.toUpperCase());
		if (thing != null) {
			ArrayList<String> list = thing.onCommand(sender, action, target, extra1, extra2);
			replay = list.toArray(new String[list.size()]);
		}

		if (replay == null) {
			sender.sendMessage("Unknown Item");
			return true;
		}

		// An empty reply, such as one for an unrecognised action, returns false, which makes
		// Bukkit show the command's usage text.
		if (replay.length == 0) {
			return false;
		}

		sender.sendMessage(replay);

		return true;
	}
}
