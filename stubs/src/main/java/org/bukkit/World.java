// Stand-in for the Bukkit API: a world knows its name.
package org.bukkit;

public interface World {

	String getName();
}
