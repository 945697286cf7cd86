/*
 * Starts the TidalWave plugin in a Plugin_Host and drives /wave through it. host.type returns the
 * reply to a typed command, host.ticks advances server time, host.fire hands a BlockFromToEvent to
 * the plugin and returns it, and host.console types as the console. The first test follows one
 * wave from building, through the ring closing on its centre, to the return phase and the stop,
 * checking blocks at fixed places. The second test checks refused input and how water flow is
 * handled.
 */
package info.landaro.Splat_Co_Labs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.bukkit.Material;
import org.bukkit.event.block.BlockFromToEvent;
import org.junit.Test;

// The TidalWave plugin's /wave.
public class Wave_Test {
	@Test
	public void wave_raises_a_ring_that_closes_in_then_drains() throws Exception {
		Plugin_Host host = new Plugin_Host(false);
		host.start("TidalWave");
		// The expected counts fit size × size × height × 4: 10 · 10 · 5 · 4 = 2000 here, and 100 ·
		// 100 · 10 · 4 = 400000 in the second test.
		assertEquals("building big wave 10 it will affect 2000 blocks", host.type("/wave 10 5"));
		assertEquals(Material.STATIONARY_WATER, host.world.getBlockAt(10, 69, 3).getType());
		assertEquals(9, host.world.getBlockAt(-10, 64, 3).getTypeId());
		assertEquals(Material.STONE, host.world.getBlockAt(10, 63, 3).getType());
		assertEquals(Material.AIR, host.world.getBlockAt(5, 64, 5).getType());
		// A second /wave is refused while one is still running.
		assertEquals("Wait for curent wave to stop", host.type("/wave 5"));

		host.ticks(50 * 11);
		assertEquals(Material.STATIONARY_WATER, host.world.getBlockAt(5, 64, 5).getType());
		assertEquals(Material.STATIONARY_WATER, host.world.getBlockAt(0, 64, 0).getType());
		host.ticks(50);
		assertTrue(host.type("/wave").startsWith("this.Status Return"));
		assertEquals(1, host.world.getBlockAt(5, 69, 5).getData());
		assertTrue(host.fire(new BlockFromToEvent(host.world.getBlockAt(3, 68, 3), host.world.getBlockAt(3, 68, 20))).isCancelled());
		assertEquals(1, host.world.getBlockAt(5, 68, 5).getData());

		// Clearing the centre water makes the status report Stop, and after that a new /wave is
		// accepted.
		host.world.getBlockAt(0, 64, 0).setType(Material.AIR);
		host.ticks(50);
		assertTrue(host.type("/wave").startsWith("this.Status Stop"));
		assertEquals("building big wave 3 it will affect 180 blocks", host.type("/wave 1"));
	}

	@Test
	public void wave_refuses_bad_sizes_and_the_console_and_keeps_still_water_still() throws Exception {
		Plugin_Host host = new Plugin_Host(false);
		host.start("TidalWave");
		assertEquals("Error not number", host.type("/wave x"));
		assertEquals("Wave too big! 400000 blocks", host.type("/wave 100 10"));
		assertEquals("This command can only be run by a player.", host.console("wave 5"));
		host.world.getBlockAt(0, 64, 1).setTypeId(9);
		assertTrue(host.fire(new BlockFromToEvent(host.world.getBlockAt(0, 64, 0), host.world.getBlockAt(0, 64, 1))).isCancelled());
		assertFalse(host.fire(new BlockFromToEvent(host.world.getBlockAt(0, 64, 0), host.world.getBlockAt(0, 64, 2))).isCancelled());
	}
}
