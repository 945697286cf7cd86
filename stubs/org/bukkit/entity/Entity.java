// Stand-in for the Bukkit server (not Bukkit's code): a thing in a world, with its place, velocity,
// passenger and vehicle, metadata and removal. Nothing moves by itself: there is no physics.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.util.Vector;

public class Entity {
	private Location location;
	private Vector velocity = new Vector(0, 0, 0);
	private Entity passenger, vehicle;
	private boolean dead;
	private final Map<String, List<MetadataValue>> metadata = new HashMap<String, List<MetadataValue>>();

	public Location getLocation() {
		return location.clone();
	}

	public World getWorld() {
		return location.getWorld();
	}

	public boolean teleport(Location location) {
		this.location = location.clone();
		return true;
	}

	public EntityType getType() {
		for (EntityType type : EntityType.values()) {
			if (type.getEntityClass() == getClass()) {
				return type;
			}
		}
		return null;
	}

	public Vector getVelocity() {
		return velocity.clone();
	}

	public void setVelocity(Vector velocity) {
		this.velocity = velocity.clone();
	}

	public Entity getPassenger() {
		return passenger;
	}

	public boolean setPassenger(Entity passenger) {
		if (this.passenger != null) {
			this.passenger.vehicle = null;
		}
		this.passenger = passenger;
		if (passenger != null) {
			passenger.vehicle = this;
		}
		return true;
	}

	public Entity getVehicle() {
		return vehicle;
	}

	public void remove() {
		dead = true;
		if (vehicle != null) {
			vehicle.passenger = null;
		}
	}

	public boolean isDead() {
		return dead;
	}

	public boolean isValid() {
		return !dead;
	}

	/** The other entities of the world within x, y and z of this one. */
	public List<Entity> getNearbyEntities(double x, double y, double z) {
		List<Entity> near = new ArrayList<Entity>();
		for (Entity e : getWorld().getEntities()) {
			if (e != this && Math.abs(e.location.getX() - location.getX()) <= x
					&& Math.abs(e.location.getY() - location.getY()) <= y
					&& Math.abs(e.location.getZ() - location.getZ()) <= z) {
				near.add(e);
			}
		}
		return near;
	}

	/** Replaces the value that the same plugin set under this key. */
	public void setMetadata(String key, MetadataValue value) {
		List<MetadataValue> values = metadata.get(key);
		if (values == null) {
			values = new ArrayList<MetadataValue>();
			metadata.put(key, values);
		}
		for (int i = values.size() - 1; i >= 0; i--) {
			if (values.get(i).getOwningPlugin() == value.getOwningPlugin()) {
				values.remove(i);
			}
		}
		values.add(value);
	}

	public List<MetadataValue> getMetadata(String key) {
		return metadata.containsKey(key) ? new ArrayList<MetadataValue>(metadata.get(key)) : new ArrayList<MetadataValue>();
	}

	public boolean hasMetadata(String key) {
		return !getMetadata(key).isEmpty();
	}
}
