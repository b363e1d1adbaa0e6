// Stand-in for the Bukkit API: a player who stands somewhere.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {

	Location getLocation();

	boolean teleport(Location loc);
}
