/*
 * Defines golden "Rocket Boots" that push whoever wears them upward. Every 3 ticks run() walks the
 * item's user list and drops entities no longer wearing the boots. Sneaking players get thrust,
 * which wears the boots; the wear is repaid slowly while they are idle. Monsters with a living
 * target are pushed toward it with a random lift. While the item is enabled, kick events for
 * listed players are cancelled.
 */
package info.landaro.Splat_Co_Labs.Items;

import info.landaro.Splat_Co_Labs.Splat_Co_Labs;
import info.landaro.Splat_Co_Labs.Splat_Item;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bukkit.Effect;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.util.Vector;

public class Rocket_Boots extends Splat_Item implements Runnable, Listener
{
    private double pow=0.2;
    public Rocket_Boots(Splat_Co_Labs splat_Co_Labs)
    {
	super("RocketBoots",splat_Co_Labs); 
	// Defaults are written and saved only on first use, when the config has no Item_Name; after
	// that the stored names are used.
	FileConfiguration config = getConfig();
	if (config.getString("Item_Name")==null)
	{
	    Splat_Co_Labs.debug(getName()+ " default name detected saving config");
	    config.set("Item_Name", "Rocket Boots");
	    config.set("Lore_Name", "$4Rocket Powered Boots");
	    setItemName("Rocket Boots");
	    setItemLore("$4Rocket Powered Boots");
	    SaveConfig();
	}
	this.setMobCanPickup(Splat_Item.itemsType.BOOTS0);
	setHasUserList(true);
	// Starts at tick 0 and repeats every 3 ticks, so thrust and repair happen on that period.
	splat_Co_Labs.getServer().getScheduler().scheduleSyncRepeatingTask(splat_Co_Labs, this,0,3L);
	splat_Co_Labs.getServer().getPluginManager().registerEvents(this, splat_Co_Labs);
	SetItem(MakeItem());
    }
    
    @Override
    public void run()
    {
	if(!isEnabled()) return;
	// The explicit iterator allows ite.remove() while looping, which a for-each loop over the list
	// would not allow.
	Iterator<LivingEntity> ite = getUserlist().iterator();
	while(ite.hasNext())
	{
	    LivingEntity e = ite.next();
	    if(!isItem(e.getEquipment().getBoots()))
	    {
		Splat_Co_Labs.debug("removeUser "+e);
		ite.remove();
		continue;
	    }
	    if(e instanceof Player)
	    {
		    Player p = (Player) e;
		    
		    thrust(p);
		
	    }
	    if(e instanceof Monster)
	    {
		Monster mob = (Monster) e;
		thrustz(mob);
	    }
	}
	
    }
    
    public  ItemStack MakeItem()
    {
	ItemStack boot = new ItemStack(Material.GOLD_BOOTS, 1);
	ItemMeta im = boot.getItemMeta();
	im.setDisplayName(getItemName());
	List<String> lores = new ArrayList<String>();
	
	lores.add(getItemLore());
	im.setLore(lores);
	boot.setItemMeta(im);
	return boot;
    }
    
    void thrust(Player p)
    {
	ItemStack boot = p.getEquipment().getBoots();
	if(boot==null) return;
	if(!isItem(boot)) return;
	if(p.isFlying()) return;
	// Every run repairs 2 durability points. Once the count is 0 or below it is set to 0.
	if(boot.getDurability()>0)
	    boot.setDurability((short) (boot.getDurability()-2));
	else
	    boot.setDurability((short) 0);
	// Thrust is refused when the boots are within 20 points of their maximum durability.
	if(boot.getDurability()>(boot.getType().getMaxDurability()-20)) return;
	if(!p.isSneaking()) return;
	
	    Vector vel = p.getVelocity();
	    // Horizontal push is 0.2 along the look direction. The vertical part is replaced by a
	    // fixed 0.4, so pitch does not change the lift.
	    Vector vect = p.getEyeLocation().getDirection().multiply(pow);
	    vect.setY(pow*2);

	    vel.add(vect);
	    // Each thrust adds 5 wear against the 2 repaired, a net 3 per active run.
	    boot.setDurability((short) (boot.getDurability()+5));
	    p.setVelocity(vel);
	    p.getWorld().playEffect(p.getLocation(), Effect.MOBSPAWNER_FLAMES, 0);

	
	
    }
    
    void thrustz(Monster e)
    {
	ItemStack boot = e.getEquipment().getBoots();
	if(boot==null) return;
	if(!isItem(boot)) return;
	if(e.getTarget()==null) return;
	if(e.getTarget().isDead()) return;
	    {
	
	    double start = 0.2;               // random min value
	    double end = 0.3;                 // random max value
	    // Random lift in [0.2, 0.3) added on every run while the monster has a living target;
	    // monsters pay no durability cost.
	    double result = start + (Splat_Co_Labs.random.nextDouble() * (end-start));
	    Splat_Co_Labs.debug(e.getTarget().getType()+" " +result);
	    Vector vect = e.getTarget().getLocation().toVector().subtract(e.getLocation().toVector());

	    vect.normalize().multiply(0.05);
	    
	    Vector vel = e.getVelocity();

	    vect.add(new Vector(0,result,0));
	    
	    vel.add(vect);

	    e.setVelocity(vel);
	    e.getWorld().playEffect(e.getLocation(), Effect.MOBSPAWNER_FLAMES, 0);

	}
    }
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPlayerKickEvent(PlayerKickEvent event)
    {
	if(!isEnabled()) return;
	if(getUserlist().contains( event.getPlayer()))
	    event.setCancelled(true);
    }
}
