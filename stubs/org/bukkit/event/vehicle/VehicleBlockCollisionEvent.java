// Stand-in for the Bukkit server (not Bukkit's code): a vehicle runs into a block.
package org.bukkit.event.vehicle;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class VehicleBlockCollisionEvent extends Event {
	private final Entity vehicle;

	public VehicleBlockCollisionEvent(Entity vehicle) {
		this.vehicle = vehicle;
	}

	public Entity getVehicle() {
		return vehicle;
	}
}
