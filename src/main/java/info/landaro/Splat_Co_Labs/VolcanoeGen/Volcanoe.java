/*
 * Holds one volcano's state: its base block, the height of its lava layer above that block, and a
 * countdown that alternates between eruption and dormancy.
 */
package info.landaro.Splat_Co_Labs.VolcanoeGen;

import info.landaro.Splat_Co_Labs.Splat_Co_Labs;
import info.landaro.Splat_Co_Labs.Tools;

import org.bukkit.block.Block;

class Volcanoe {
	Block startblock;
	int eruptionTimer = 0;
	int lavaY = 0;
	boolean erupting = false;

	public Volcanoe(Block block, int y) {
		this.startblock = block;
		this.lavaY = y;
	}

	public Block getStartBlock() {
		return this.startblock;
	}

	public int getLavaY() {
		return this.lavaY;
	}

	public int getEruptionTimer() {
		return this.eruptionTimer;
	}

	public void setEruptionTimer(int etimer) {
		eruptionTimer = etimer;
	}

	public boolean isErupting() {
		return this.erupting;
	}

	public void startErupting() {
		this.erupting = true;
		// An eruption lasts 200 to 399 countdown steps.
		this.eruptionTimer = Tools.rand.nextInt(200) + 200;
	}

	public void stopErupting() {
		this.lavaY++;
		if (this.lavaY > 15) {
			lavaY = 15;
		}
		this.erupting = false;
		// lavaY rises by one (capped at 15) before the timer is set, which keeps the nextInt bound
		// at 1000 or more. For example, reaching lavaY 2 gives a dormancy of 2000 to 3999 steps.
		this.eruptionTimer = Tools.rand.nextInt(1000 * lavaY) + (1000 * lavaY);
		if (Splat_Co_Labs.debug) {
			this.eruptionTimer = 300;
		}
	}
}
