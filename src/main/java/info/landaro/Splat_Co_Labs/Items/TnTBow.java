/*
 * Defines a "TnT Bow" that launches TNT. When the bow is fired, a player pays one TNT from their
 * inventory, and a dropped TNT item is mounted on the arrow. When an arrow with an item rider
 * lands, both are removed and a power-4 explosion is created there. Non-player shooters fire TNT
 * for free.
 */
package info.landaro.Splat_Co_Labs.Items;

import info.landaro.Splat_Co_Labs.Splat_Co_Labs;
import info.landaro.Splat_Co_Labs.Splat_Item;
import info.landaro.Splat_Co_Labs.Tools;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class TnTBow extends Splat_Item implements Listener
{
    public TnTBow(Splat_Co_Labs splat_Co_Labs)
    {
        super("TnTBow",splat_Co_Labs); 
        FileConfiguration config = getConfig();
        // Defaults are saved only when the config has no Item_Name yet.
        if (config.getString("Item_Name")==null)
        {
            Splat_Co_Labs.debug(getName()+ " default name detected saving config");
            config.set("Item_Name", "TnT Bow");
            config.set("Lore_Name", "$4TnT Launching Bow");
            setItemName("TnT Bow");
            setItemLore("$4TnT Launching Bow");
            SaveConfig();
        }
        
        this.setMobCanPickup(Splat_Item.itemsType.HAND);
        
        splat_Co_Labs.getServer().getPluginManager().registerEvents(this, splat_Co_Labs);
        SetItem(MakeItem());
    }
    
    public  ItemStack MakeItem()
    {
        ItemStack bow = new ItemStack(Material.BOW, 1);
        ItemMeta im = bow.getItemMeta();
        im.setDisplayName(getItemName());
        List<String> lores = new ArrayList<String>();
        
        lores.add(getItemLore());
        im.setLore(lores);
        bow.setItemMeta(im);
        return bow;
    }
    
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onProjectileHitEvent(ProjectileHitEvent event)
    {
        if(!isEnabled()) return;
        // Any arrow carrying an Item passenger explodes, whatever the item is and whichever bow
        // fired it.
        if(event.getEntity() instanceof Arrow)
        {
            Entity rider = event.getEntity().getPassenger();
            if(rider==null) return;
            if( !(rider instanceof Item) ) return;
            Item i = (Item) rider;
            Splat_Co_Labs.debug("impact =  "+i.getItemStack().getType()+" " +i.getItemStack().getData());
            i.remove();
            event.getEntity().remove();
            // The explosion is centred on the arrow's last location.
            event.getEntity().getWorld().createExplosion(event.getEntity().getLocation(), 4);
        }
        
    }
    
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onEntityShootBowEvent( EntityShootBowEvent event)
    {
        if(!isEnabled() || event.isCancelled()) return;
        if(this.isItem(event.getBow()))
        {
            Splat_Co_Labs.debug(this.getName()+" onEntityShootBowEvent has bow!");
            boolean shoot=true;
            if( event.getEntity() instanceof Player)
            {
                Player p = (Player) event.getEntity();
                // TNT is mounted only when the helper reports exactly 1 TNT removed. Without TNT
                // the arrow still flies, but with no TNT rider.
                int i=Tools.removeInventoryItems(p.getInventory(), Material.TNT, 1);
                if(i!=1)
                    shoot=false;
                Splat_Co_Labs.debug("shot = "+i);
            }
            if(shoot) {
                Entity x = event.getProjectile();
                // The rider is what onProjectileHitEvent looks for to decide that the arrow should
                // explode.
                x.setPassenger(x.getWorld().dropItem(x.getLocation(),new ItemStack(Material.TNT,1)));
            }
        }
        
    }
}
