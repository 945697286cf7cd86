// Stand-in for the Bukkit server (not Bukkit's code): a passenger is about to leave a vehicle.
package org.bukkit.event.vehicle;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class VehicleExitEvent extends Event {
	private final Entity vehicle, exited;

	public VehicleExitEvent(Entity vehicle, Entity exited) {
		this.vehicle = vehicle;
		this.exited = exited;
	}

	public Entity getVehicle() {
		return vehicle;
	}

	public Entity getExited() {
		return exited;
	}
}
