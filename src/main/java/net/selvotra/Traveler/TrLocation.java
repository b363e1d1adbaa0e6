/*
 * Keeps a spot as a world name and three doubles so that it can be written into the YAML config
 * and read back. serialize gives the world, x, y and z entries, deserialize rebuilds a TrLocation
 * from such a map, and getLocation looks the world up by name again on each call.
 */
package net.selvotra.Traveler;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.configuration.serialization.SerializableAs;

/**
 * A label's spot: world name and x, y, z, saved under the alias that Traveler registers.
 */
@SerializableAs("LocationMap")
public final class TrLocation implements ConfigurationSerializable {

	private final String stWorld;
	private final double dX;
	private final double dY;
	private final double dZ;

	public TrLocation(Location loc) {
		this(loc.getWorld().getName(), loc.getX(), loc.getY(), loc.getZ());
	}

	private TrLocation(String stWorld, double dX, double dY, double dZ) {
		this.stWorld = stWorld;
		this.dX = dX;
		this.dY = dY;
		this.dZ = dZ;
	}

	public Location getLocation() {
		// Bukkit.getWorld gives null when no world has that name, so the Location then has no
		// world.
		return new Location(Bukkit.getWorld(stWorld), dX, dY, dZ);
	}

	@Override
	public Map<String, Object> serialize() {
		Map<String, Object> map = new LinkedHashMap<>();
		map.put("world", stWorld);
		map.put("x", dX);
		map.put("y", dY);
		map.put("z", dZ);
		return map;
	}

	public static TrLocation deserialize(Map<String, Object> map) {
		// Reading each coordinate as a Number accepts both 7.0, which loads as a Double, and a
		// hand-edited 7, which loads as an Integer.
		return new TrLocation((String) map.get("world"), ((Number) map.get("x")).doubleValue(),
				((Number) map.get("y")).doubleValue(), ((Number) map.get("z")).doubleValue());
	}
}
