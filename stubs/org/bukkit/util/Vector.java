// Stand-in for the Bukkit server (not Bukkit's code): a 3D vector, for velocities and directions.
package org.bukkit.util;

import java.util.Random;

/**
 * Does not override equals or hashCode, so vectors with the same parts are unequal here, unlike
 * Bukkit, which compares them within a small tolerance.
 */
public class Vector {
	private static final Random random = new Random();
	private double x, y, z;

	public Vector(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public Vector setY(double y) {
		this.y = y;
		return this;
	}

	public double getZ() {
		return z;
	}

	public Vector add(Vector o) {
		x += o.x;
		y += o.y;
		z += o.z;
		return this;
	}

	public Vector subtract(Vector o) {
		x -= o.x;
		y -= o.y;
		z -= o.z;
		return this;
	}

	public Vector multiply(double m) {
		x *= m;
		y *= m;
		z *= m;
		return this;
	}

	public double length() {
		return Math.sqrt(x * x + y * y + z * z);
	}

	public Vector normalize() {
		return multiply(1 / length());
	}

	/** Each part random in [0, 1). */
	public static Vector getRandom() {
		return new Vector(random.nextDouble(), random.nextDouble(), random.nextDouble());
	}

	@Override
	public Vector clone() {
		return new Vector(x, y, z);
	}
}
