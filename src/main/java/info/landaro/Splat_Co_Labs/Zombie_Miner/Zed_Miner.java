/*
 * Each instance ties one chest minecart to a zombie rider and keeps the cart's mining state, a
 * tick counter and the last non-zero velocity. ZombieMiner calls onUpkeep once per scheduled run,
 * reads and writes the status and counter from its vehicle handlers, and uses isCart to map events
 * on either the cart or the zombie back to this instance. The zombie is respawned on demand, so
 * any call to onUpkeep or getZomb may put a new entity in the world.
 */
package info.landaro.Splat_Co_Labs.Zombie_Miner;

import java.util.HashMap;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Zombie;
import org.bukkit.entity.minecart.StorageMinecart;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

public class Zed_Miner {

	/**
	 * Advanced and wrapped by ZombieMiner's vehicle update handler to pace digging, not by this
	 * class.
	 */
	public int counter = 0;

	public enum CartStatus {
		NotCart, Moving, Mining, Return
	}

	/**
	 * New carts start in Return, so they stay idle until the update handler finds rails, a pick
	 * and coal in the chest.
	 */
	private CartStatus cartstatus = CartStatus.Return;


	private StorageMinecart Cart;

	public Zed_Miner(StorageMinecart c) {
		setCart(c);
	}

	void onUpkeep() {
		// Runs first so the zombie exists before getZomb is used below.
		CheckZomMiner();
		// Pulls dropped items within 2 blocks horizontally and 1 vertically into the chest;
		// whatever does not fit is dropped again where the item lay.
		List<Entity> list = Cart.getNearbyEntities(2, 1, 2);

		for (Entity e : list) {
			if (!(e instanceof Item)) {
				continue;
			}
			Item i = (Item) e;
			if (i.isValid()) {
				HashMap<Integer, ItemStack> leftovers = Cart.getInventory()
						.addItem(i.getItemStack());
				i.remove();
				for (ItemStack l : leftovers.values())
					i.getWorld().dropItem(i.getLocation(), l);
			}
		}
		cartstatus = getStatus();
		// The zombie's hand shows the state: coal while Moving, empty while Returning, unchanged
		// while Mining.
		if (cartstatus == CartStatus.Moving) {
			getZomb().getEquipment()
					.setItemInHand(new ItemStack(Material.COAL, 1));
		}
		if (cartstatus == CartStatus.Return) {
			getZomb().getEquipment().setItemInHand(null);
		}
	}

	public CartStatus getStatus() {
		return cartstatus;
	}

	public void updateStatus() {

		CartStatus status = CartStatus.Return;
		Inventory inventory = Cart.getInventory();
		if (inventory.contains(Material.RAILS, 1) && isPowered()
				&& GetPick() != null) {
			status = CartStatus.Moving;
		}
		cartstatus = status;
	}

	private boolean isPowered() {
		return true;
	}

	public void SetStatus(CartStatus status) {
		cartstatus = status;
	}

	private Zombie ZomMiner = null;

	/**
	 * A dead zombie is dropped and replaced by a fresh one at the cart, wearing a gold helmet and
	 * seated as the cart's passenger.
	 */
	private void CheckZomMiner() {
		if (ZomMiner != null) {
			if (ZomMiner.isDead()) {
				ZomMiner = null;
			}
		}

		if (ZomMiner == null) {
			ZomMiner = (Zombie) getCart().getWorld().spawnEntity(
					getCart().getLocation(), EntityType.ZOMBIE);

			EntityEquipment ee = ZomMiner.getEquipment();

			ee.setHelmet(new ItemStack(Material.GOLD_HELMET, 1));
			getCart().setPassenger(ZomMiner);

		}

	}

	/**
	 * True for either the cart or its zombie, so clicks, exits and updates on the rider resolve to
	 * the same miner.
	 */
	public boolean isCart(Entity e) {
		if (e.equals(getCart())) {
			return true;
		}
		if (e.equals(ZomMiner)) {
			return true;
		}
		return false;
	}

	public StorageMinecart getCart() {
		return Cart;
	}

	public void setCart(StorageMinecart cart) {
		Cart = cart;
	}

	public void Remove() {
		Cart.remove();
		if (ZomMiner != null)
			ZomMiner.remove();
	}

	public Zombie getZomb() {
		CheckZomMiner();
		return ZomMiner;
	}

	/**
	 * Holds the last velocity saved while the cart was moving, so its heading survives a stop
	 * against a block.
	 */
	Vector vect = new Vector(0, 0, 0);

	public void SaveVelocity(Vector v) {
		vect = v;
	}

	public Vector GetVelocity() {
		return vect;
	}

	/**
	 * Returns the first stack in slot order whose material name contains "_PICKAXE", or null if
	 * none.
	 */
	private ItemStack GetPick() {
		Inventory inv = Cart.getInventory();

		for (ItemStack item : inv.getContents()) {
			if (item != null)
				if (item.getType().toString().contains("_PICKAXE")) {
					return item;
				}
		}

		return null;
	}

	/**
	 * Switches Moving to Mining on a block hit, but only while the chest holds at least one rail;
	 * otherwise the status is left alone.
	 */
	public void VehicleBlockCollisionEvent() {
		if (cartstatus == CartStatus.Moving) {
			if (Cart.getInventory().contains(Material.RAILS, 1)) {
				cartstatus = CartStatus.Mining;
			}
		}
	}

	public Inventory getInventory() {
		return getCart().getInventory();
	}



}
