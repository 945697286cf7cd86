// Stand-in for the Bukkit server (not Bukkit's code): a vehicle's tick update.
package org.bukkit.event.vehicle;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class VehicleUpdateEvent extends Event {
	private final Entity vehicle;

	public VehicleUpdateEvent(Entity vehicle) {
		this.vehicle = vehicle;
	}

	public Entity getVehicle() {
		return vehicle;
	}
}
