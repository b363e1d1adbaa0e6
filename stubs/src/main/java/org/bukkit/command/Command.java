// Stand-in for the Bukkit API: a command by name.
package org.bukkit.command;

public class Command {

	private final String stName;

	public Command(String stName) {
		this.stName = stName;
	}

	public String getName() {
		return stName;
	}
}
