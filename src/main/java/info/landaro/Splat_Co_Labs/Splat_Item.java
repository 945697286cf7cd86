/*
 * Extends Splat_Thing with a custom item: a configured display name and lore, a crafting recipe
 * registered while enabled, give and recipe subcommands, and optional mob behaviour. An item is
 * recognised by its material plus its first lore line, and isItem is the test used by the armour
 * checks and by mob pickup. The plugin's repeating task calls mobPickupItem for each living
 * entity. When hasUserList is set, it also calls CheckUser and then addUser. The slot type and
 * user-list flag set on an instance therefore decide what happens each second.
 */
package info.landaro.Splat_Co_Labs;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Splat_Item extends Splat_Thing {

	private boolean hasUserList = false;

	public Splat_Item(String _configName, Splat_Co_Labs plugin) {
		super(_configName, plugin);

		// Name and lore default to the config name; each '$' becomes the color-code character, so
		// the default lore is the name preceded by a color code.
		FileConfiguration config = getConfig();
		setItemName(config.getString("Item_Name", getName()));
		setItemLore(config.getString("Lore_Name", "$4" + getName()));
	}

	@Override
	public void onEnable() {
		super.onEnable();
		ItemStack is = getItem();
		// The stack stays null until SetItem is called, and in that case no recipe is registered.
		if (is != null) {
			Splat_Co_Labs.RecipeTool.Add_Recipe(this, is);
		}
	}

	@Override
	public void onDisable() {
		super.onDisable();
		ItemStack is = getItem();
		if (is != null) {
			Splat_Co_Labs.RecipeTool.Remove_Recipe(is);
		}
	}

	ItemStack theItem = null;

	public ItemStack getItem() {
		return theItem;
	}

	public void SetItem(ItemStack makeItem) {
		theItem = makeItem;
	}

	/**
	 * Matches on material and a case-insensitive comparison of the first lore line with
	 * getItemLore; display name and amount are ignored. A stack with no meta or with empty lore
	 * never matches.
	 */
	public boolean isItem(ItemStack item) {
		if (item == null) {
			return false;
		}

		ItemStack is = getItem();
		if (is == null) {
			return false;
		}

		if (item.getType() != is.getType()) {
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

		if (im.getLore().get(0).equalsIgnoreCase(getItemLore())) {
			return true;
		}

		return false;
	}

	private String itemlore;

	public String getItemLore() {
		return itemlore;
	}

	public void setItemLore(String lore) {
		itemlore = lore.replace('$', ChatColor.COLOR_CHAR);

	}

	private String itemName;

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String name) {
		itemName = name.replace('$', ChatColor.COLOR_CHAR);
	}

	@Override
	public ArrayList<String> onCommand(CommandSender sender, String action, String target, String extra1, String extra2) {
		// Starts from the base on/off list; for any action other than recipe or give, that list is
		// returned unchanged, which is empty for unknown actions.
		ArrayList<String> list = super.onCommand(sender, action, target, extra1, extra2);
		if (action == null) {
			if (Splat_Co_Labs.RecipeTool.isEnabled()) {
				list.add(Tools.colorfullMsg("splatco " + getName(), "Recipe", "Opens the Recipe Editor for " + getName()));
			}

			list.add(Tools.colorfullMsg("splatco " + getName(), "Give [player name]", "Gives a player " + getName()));
		} else if (action.equalsIgnoreCase("Recipe")) {
			if (!(sender instanceof Player)) {
				list.clear();
				list.add(ChatColor.DARK_GREEN + "You Must be a player to use this");
				return list;
			}
			if (Splat_Co_Labs.RecipeTool.isEnabled() == false) {
				list.clear();
				list.add(ChatColor.DARK_GREEN + "RecipeTool is Dissabled");
				return list;
			}
			Player p = (Player) sender;
			Splat_Co_Labs.RecipeTool.openRecipeEditor(this, p);
			list.clear();
			list.add(ChatColor.DARK_GREEN + "Click on the results square to save!");
			return list;
		} else if (action.equalsIgnoreCase("give")) {
			// The target argument takes priority; without one, a player gives the item to
			// themselves, while the console must name a player.
			String name = null;

			if (sender instanceof Player) {
				name = sender.getName();
			}

			if (target != null) {
				name = target;
			}

			if (name == null) {
				{
					list.clear();
					list.add(ChatColor.DARK_GREEN + "Player not found");
					return list;
				}
			}
			Player p = Bukkit.getServer().getPlayer(name);

			if (p == null) {
				{
					list.clear();
					list.add(ChatColor.DARK_GREEN + "Player " + name + " not found");
					return list;
				}
			}

			p.getInventory().addItem(this.getItem());
			list.add(ChatColor.DARK_GREEN + "Giving " + this.getName() + " to " + name);
		}

		return list;
	}

	/**
	 * Chooses which equipment slot mobPickupItem fills; NONE turns pickup off.
	 */
	public static enum itemsType {
		BOOTS0, LEGGINGS1, CHESTPLATE2, HELMET3, HAND, NONE;
	}

	public void addUser(LivingEntity e) {
		// Skips entities already listed, since run() calls this every second for each wearer.
		if (getUserlist().contains(e)) {
			return;
		}
		Splat_Co_Labs.debug("addUser " + e);
		getUserlist().add(e);
	}

	/**
	 * Only armour slots are checked, so holding the item in hand does not count.
	 */
	public boolean CheckUser(LivingEntity e) {
		if (e == null) {
			return false;
		}
		EntityEquipment equ = e.getEquipment();
		if (equ == null) {
			return false;
		}
		for (ItemStack x : equ.getArmorContents()) {
			if (this.isItem(x)) {
				return true;
			}
		}
		return false;
	}

	itemsType mobCanPickup = itemsType.NONE;

	/**
	 * Only Monster entities look for a dropped copy of this item, within a box of 1 by 2 by 1
	 * around them. The first match is equipped in the configured slot with drop chance 1, so it
	 * always drops on death, and the dropped entity is removed.
	 */
	public void mobPickupItem(LivingEntity mob) {
		if (!(mob instanceof Monster)) {
			return;
		}

		if (isMobCanPickup() == itemsType.NONE) {
			return;
		}

		Item found = null;

		for (Entity x : mob.getNearbyEntities(1, 2, 1)) {
			if (!(x instanceof Item)) {
				continue;
			}
			Item ze = (Item) x;
			ItemStack item = ze.getItemStack();
			if (isItem(item)) {
				found = ze;
				break;
			}
		}

		if (found == null) {
			return;
		}

		if (isMobCanPickup() == itemsType.HAND) {
			mob.getEquipment().setItemInHand(found.getItemStack());
			mob.getEquipment().setItemInHandDropChance(1);
			found.remove();
		}

		if (isMobCanPickup() == itemsType.BOOTS0) {
			mob.getEquipment().setBoots(found.getItemStack());
			mob.getEquipment().setBootsDropChance(1);
			found.remove();
		}

		if (isMobCanPickup() == itemsType.HELMET3) {
			mob.getEquipment().setHelmet(found.getItemStack());
			mob.getEquipment().setHelmetDropChance(1);
			found.remove();
		}

		if (isMobCanPickup() == itemsType.CHESTPLATE2) {
			mob.getEquipment().setChestplate(found.getItemStack());
			mob.getEquipment().setChestplateDropChance(1);
			found.remove();
		}

		if (isMobCanPickup() == itemsType.LEGGINGS1) {
			mob.getEquipment().setLeggings(found.getItemStack());
			mob.getEquipment().setLeggingsDropChance(1);
			found.remove();
		}

	}

	private List<LivingEntity> userlist = new ArrayList<LivingEntity>();

	public List<LivingEntity> getUserlist() {
		return userlist;
	}

	public void setUserlist(List<LivingEntity> userlist) {
		this.userlist = userlist;
	}

	public itemsType isMobCanPickup() {
		return mobCanPickup;
	}

	public void setMobCanPickup(itemsType itemsType) {
		this.mobCanPickup = itemsType;
	}

	public boolean isHasUserList() {
		return hasUserList;
	}

	public void setHasUserList(boolean hasUserList) {
		this.hasUserList = hasUserList;
	}

}
