// Stand-in for the Bukkit API: a config's options.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {

	public char pathSeparator() {
		return '.';
	}
}
