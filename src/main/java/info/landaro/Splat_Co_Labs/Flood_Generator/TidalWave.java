/*
 * Runs the "wave" command, which builds a water wall around a player and then shrinks it inward
 * once per scheduled tick before letting it drain. onCommand checks the arguments, calls Flood to
 * draw the first ring, and stores the centre column (BottomBlock, TopBlock), the search box and
 * Radius. run then moves Status from Flood to Return to Stop. onBlockFromTo reads the same Status:
 * during Return it resets nearby water data so the wave drains. All shared state lives in instance
 * fields, so only one wave can exist at a time.
 */
package info.landaro.Splat_Co_Labs.Flood_Generator;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockFromToEvent;
import org.bukkit.event.block.BlockPhysicsEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class TidalWave extends JavaPlugin implements CommandExecutor, Listener, Runnable
{
    
    /**
     * Status only ever moves Stop → Flood → Return → Stop; Flood2 is never assigned, so
     * onBlockFromTo does nothing for it.
     */
    public enum Wave_Status
    {
	Flood, Flood2, Return, Stop
    }
    
    public static boolean Debug=false;
    /**
     * Writes msg only when Debug is on, in gold to the console, or through the server logger if
     * there is no console sender.
     */
    public static void info(String msg)
    {
	if (Debug)
	{
	    ConsoleCommandSender console = Bukkit.getServer().getConsoleSender();
	    if (console == null)
		Bukkit.getLogger().info(msg);
	    else
		console.sendMessage(ChatColor.GOLD + msg);
	}
	
    }
    
    public Wave_Status Status = Wave_Status.Stop;
    
    private Block TopBlock;
    private Block BottomBlock;
    
    /**
     * Inclusive x/z bounds of the area a wave may touch: the wave radius plus a 5-block margin on
     * every side.
     */
    private int BoxMaxX = 0, BoxMinX = 0;
    private int BoxMaxZ = 0, BoxMinZ = 0;
    private int Radius = 0;
    
    /**
     * Period of the repeating run() task in server ticks; the first run is also delayed by this
     * much.
     */
    long delay = 50;
    
    @Override
    public void onEnable()
    {
	getCommand("wave").setExecutor(this);
	getServer().getPluginManager().registerEvents(this, this);
	getServer().getScheduler().scheduleSyncRepeatingTask(this, this, delay, delay);
	Properties prop = new Properties();
	try (FileInputStream input = new FileInputStream("server.properties"))
	{
	    // Debug becomes true only when the server.properties file in the working directory has
	    // debug=true; a read error leaves it false.
	    prop.load(input);
	    Debug="true".equals(prop.getProperty("debug"));
	}
	catch (IOException e)
	{  }

	info(getName()+" Debug Mode ON!");

    }

    @Override
    public void onDisable()
    {
	
    }
    
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
    {
	int i;
	// With no arguments the command only reports the status and usage, and never starts a wave.
	if (args.length == 0)
	{
	    sender.sendMessage("this.Status " + Status);
	    sender.sendMessage("Type /flood [distance] [Hight]");
	    sender.sendMessage("Type /wave [distance] [Hight]");
	    return true;
	}
	else if (args.length > 0 && label.equalsIgnoreCase("wave"))
	{
	    
	    int h = 5;
	    try
	    {
		i = Integer.parseInt(args[0]);
		if (args.length == 2)
		    h = Integer.parseInt(args[1]);
		if (sender instanceof Player)
		{
		    
		    Player player = (Player) sender;
		    // A new wave is refused while any phase of the previous one is still running, because
		    // every phase shares the same fields.
		    if (Status != Wave_Status.Stop)
		    {
			sender.sendMessage("Wait for curent wave to stop");
			return true;
		    }
		    Location loc = player.getLocation();

		    if (i < 3)
			i = 3;
		    if (h < 0)
			h = 0;
		    // Estimated volume of the box: (2·radius)² · height. For example, radius 10 and height
		    // 5 give 20·20·5 = 2000 blocks, well under the 70000 cap.
		    int blocks = 2 * i * (2 * i) * h;
		    if (blocks <= 70000)
		    {
			// The first ring is drawn at once at the full radius. run() then redraws rings from
			// Radius down to 0, one per tick.
			Flood(loc, i, loc.getBlockY() + h);
			this.Radius = i;
			sender.sendMessage("building big wave " + i + " it will affect " + blocks + " blocks");
			this.Status = Wave_Status.Flood;

			
			TopBlock = loc.getBlock().getRelative(0, h, 0);
			BottomBlock = loc.getBlock();
			// Both centre blocks get type id 0. run() later compares BottomBlock's type id with 0
			// to tell when the Return phase is over.
			BottomBlock.setTypeId(0);
			TopBlock.setTypeId(0);
			// For a player at x=100 with radius 10, the box runs from x=85 to x=115.
			BoxMaxX = loc.getBlockX() + i + 5;
			BoxMinX = loc.getBlockX() - i - 5;
			BoxMaxZ = loc.getBlockZ() + i + 5;
			BoxMinZ = loc.getBlockZ() - i - 5;
			return true;
			
		    }
		    else
		    {
			sender.sendMessage("Wave too big! " + blocks + " blocks");
		    }
		    
		}
		else
		{
		    sender.sendMessage("This command can only be run by a player.");
		}
		
		
	    }
	    catch (Exception e)
	    {
		sender.sendMessage("Error not number");
	    }
	    
	}
	else
	    return false;
	return true;
	
    }
    
    // Called when a block is affected by a physics update caused by a
    // neighboring block's change.
    @EventHandler(priority = EventPriority.LOW)
    public void onBlockPhysicsEvent(BlockPhysicsEvent event)
    {
	if (!event.getChangedType().toString().contains("WATER"))
	{
	    if (event.getBlock().getType().toString().contains("WATER"))
	    {
	    }
	}
    }
    
    @EventHandler(priority = EventPriority.LOW)
    public void onBlockFromTo(BlockFromToEvent event)
    {
	Block toBlock = event.getToBlock();
	BlockState newState = toBlock.getState();
	// Runs in every phase: flow into a water block whose raw data is 0 is cancelled.
	if ((newState.getType() == Material.STATIONARY_WATER || newState.getType() == Material.WATER) && newState.getRawData() == 0)
	{
	    event.setCancelled(true);
	    info("Canceled water duplication event");
	}
	if (Status == Wave_Status.Stop)

	    return;
	if (Status == Wave_Status.Flood)

	    return;

	{
	    if (Status == Wave_Status.Return)
	    {


		event.setCancelled(true);
		// During Return, each flow event cancels the flow and scans a 15×15 square (±7) around the
		// source. Stationary water with data 0 or 8 inside the box is set to data 1. Physics is
		// applied only at the four corners of the square, which keeps block updates down.
		int i = 7;

		for (int x = -i; x <= i; x++)
		    for (int z = -i; z <= i; z++)
		    {

			Block block = event.getBlock().getRelative(x, 0, z);
		    if ((block.getType() == Material.STATIONARY_WATER && (block.getData() == 0 || block.getData() == 8))&& inBox(block))

			block.setTypeIdAndData(block.getTypeId(), (byte) 1, (Math.abs(x) == i && Math.abs(z) == i));

		    }
		return;
	    }
	}
    }
    
    /**
     * True when b lies inside the wave box, bounds included; y is ignored.
     */
    private boolean inBox(Block b)
    {
	if (b.getX() > BoxMaxX)
	    return false;

	if (b.getX() < BoxMinX)
	    return false;

	if (b.getZ() > BoxMaxZ)
	    return false;

	if (b.getZ() < BoxMinZ)
	    return false;

	return true;
    }
    static boolean square = true;
    public void run()
    {
	// A wave that has lost its centre blocks is cleared and stopped, so later code can rely on
	// both being non-null.
	if((this.BottomBlock==null || this.TopBlock ==null) && (this.Status != Wave_Status.Stop))
	{
	    
	    Bukkit.getLogger().info("Null block reset");
	    TopBlock = null;
	    BottomBlock = null;
	    BoxMaxX = 0; BoxMinX = 0;
	    BoxMaxZ = 0; BoxMinZ = 0;
	    Radius = 0;
	    this.Status = Wave_Status.Stop;
	    return;
	}
	// The drain is over once the bottom centre block has type id 0 again.
	if (this.Status == Wave_Status.Return && BottomBlock.getTypeId() == 0)
	{
	    this.Status = Wave_Status.Stop;
	    Bukkit.getLogger().info("Return done");
	    TopBlock = null;
	    BottomBlock = null;
	    return;

	}    
    
	if (this.Status == Wave_Status.Flood)
	{
	    // Radius drops below 0 only after the ring at radius 0 (the centre column) has been
	    // filled. The top layer of the box is then given data 1 so it starts to drain.
	    if (Radius < 0)
	    {
		Bukkit.getLogger().info("flood done");
		this.Status = Wave_Status.Return;

		for (int x = this.BoxMinX; x <= this.BoxMaxX; x++)
		    for (int z = this.BoxMinZ; z <= this.BoxMaxZ; z++)
		    {
			int y = TopBlock.getY();
			Block block = TopBlock.getWorld().getBlockAt(x, y, z);
			if (block.getType() == Material.STATIONARY_WATER || block.getType() == Material.ICE)
			{
			    block.setData((byte) 1, true);
			}
			
		    }
		
	    }
	    else
	    {

		// Fills the four sides of the square ring at distance Radius, one column per position. For
		// example, Radius 2 gives v = -2..2 on each side, so corner columns are filled twice.
		for (int v = -this.Radius; v <= this.Radius; v++)
		{
		    Fillit(-Radius, v, TopBlock);
		    Fillit(Radius, v, TopBlock);
		    
		    Fillit(v, -Radius, TopBlock);
		    Fillit(v, Radius, TopBlock);
		    
		}

		Radius--;

		Bukkit.getLogger().info(" this.Radius = " + Radius);

	    }
	    
	}
	
    }
    
    /**
     * Fills one column at x offset v and z offset g from topBlock, from its y down to y=1. Only
     * stationary water or air is replaced with type id 9, data 0. Physics is applied only in the
     * top three layers, which limits block updates.
     */
    private static void Fillit(int g, int v, Block topBlock)
    {
	
	for (int y = topBlock.getY(); y > 0; y--)
	{
	    World world = topBlock.getWorld();
	    Block b = world.getBlockAt(v + topBlock.getX(), y, g + topBlock.getZ());
	    
	    if (b.getType() == Material.STATIONARY_WATER || b.getType() == Material.AIR)
	    {
		b.setTypeIdAndData(9, (byte) 0, y >= topBlock.getY() - 2);
		
	    }
	    
	}
	
    }
    
    /**
     * Draws a wall of type id 9 on the ring at radius around Center. Each column is filled from
     * Height downward until it reaches a block whose type id is not 0, and the chunk is loaded
     * first. The square form takes the edge of the square; the other form takes cells whose
     * distance lies strictly between radius-1 and radius+1 (for radius 10, between 9 and 11).
     */
    public static void Flood(Location Center, int radius, int Height)
    {

	if (square)
	{
	    World world = Center.getWorld();

	    for (int x = -radius; x <= radius; x++)
		for (int z = -radius; z <= radius; z++)
		{
		    if (x == radius || x == -radius || z == radius || z == -radius)
		    {
			Location Loc = new Location(world, Center.getX() + x, Center.getY(), Center.getZ() + z);
			Loc.getChunk().load();

			for (int y = Height; y > 0; y--)
			{
			    Loc.setY(y);
			    Block block = Loc.getBlock();
			    if (block.getTypeId() != 0)
				break;
			    else

			    block.setTypeIdAndData(9, (byte) 0, true);
			}
		    }
		}
	}
	else
	{
	    
	    Bukkit.getLogger().info(" int radius, " + radius + " int Height  " + Height);
	    
	    World world = Center.getWorld();
	    
	    for (int x = -radius; x <= radius; x++)
		for (int z = -radius; z <= radius; z++)
		{
		    
		    Location Loc = new Location(world, Center.getX() + x, Center.getY(), Center.getZ() + z);
		    Loc.getChunk().load();

		    double d = Center.distance(Loc);
		    if (d > radius - 1 && d < radius + 1)
		    {
			
			for (int y = Height; y > 0; y--)
			{
			    Loc.setY(y);
			    Block block = Loc.getBlock();
			    if (block.getTypeId() != 0)
				break;
			    else
				
			    block.setTypeIdAndData(9, (byte) 0, true);
			}
			
		    }
		}
	}
    }
}
