// Stand-in for the Bukkit API: the server's worlds by name.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

public final class Bukkit {

	static final Map<String, World> worlds = new HashMap<>();

	public static World getWorld(String stName) {
		return worlds.get(stName);
	}
}
