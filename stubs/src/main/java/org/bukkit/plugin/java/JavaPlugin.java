// Stand-in for the Bukkit API: the base of a plugin, which org.bukkit.Server drives.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {

	private PluginDescriptionFile description;
	private File configFile;
	private Logger logger;
	private FileConfiguration config;

	// called by the server before onEnable
	public final void setup(PluginDescriptionFile description, File dataFolder, Logger logger) {
		this.description = description;
		this.configFile = new File(dataFolder, "config.yml");
		this.logger = logger;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		return false;
	}

	// copies the packaged config.yml into the data folder when none is there
	public void saveDefaultConfig() {
		if (configFile.exists()) {
			return;
		}
		try {
			configFile.getParentFile().mkdirs();
			Files.copy(getClass().getResourceAsStream("/config.yml"), configFile.toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	// read once, then kept until saveConfig writes it back
	public FileConfiguration getConfig() {
		if (config == null) {
			config = FileConfiguration.load(configFile);
		}
		return config;
	}

	public void saveConfig() {
		getConfig().save(configFile);
	}

	public Logger getLogger() {
		return logger;
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}
}
