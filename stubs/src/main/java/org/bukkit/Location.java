// Stand-in for the Bukkit API: a spot in a world.
package org.bukkit;

public class Location {

	private final World world;
	private final double dX;
	private final double dY;
	private final double dZ;

	public Location(World world, double dX, double dY, double dZ) {
		this.world = world;
		this.dX = dX;
		this.dY = dY;
		this.dZ = dZ;
	}

	public World getWorld() {
		return world;
	}

	public double getX() {
		return dX;
	}

	public double getY() {
		return dY;
	}

	public double getZ() {
		return dZ;
	}

	// rounded down: -3.5 lies in block -4
	public int getBlockX() {
		return (int) Math.floor(dX);
	}

	public int getBlockY() {
		return (int) Math.floor(dY);
	}

	public int getBlockZ() {
		return (int) Math.floor(dZ);
	}
}
