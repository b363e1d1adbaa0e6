package net.selvotra.Traveler;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.serialization.ConfigurationSerialization;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public final class Traveler extends JavaPlugin {

	static String stDebugWarn = "Traveler loaded in debug mode...";
	static String stEnableWarn = "Traveler not enabled in config file...";
	static String stInGameMsg = "Traveler not available from console...";
	static String stHelpMsg = "List of Traveler commands:";
	static String stUseError = "Format error. Usage: ";
	static String stDupError = "Error: Already in Travel list. label: ";
	static String stNotFound = "Error: Not in Travel list. label: ";
	static String stMaxLabels = "Error: Too many labels... Limit: ";
	/**
	 * FOUND is -1, a value a label count can never take, so handleLabelKeys can return either the
	 * match flag or a count.
	 */
	static int FOUND = -1;

	static {
		// Registers TrLocation under the alias "LocationMap" so getConfig().get() can rebuild
		// TrLocation values from saved labels. This runs when the class is initialised, before
		// onEnable reads the config.
		ConfigurationSerialization.registerClass(TrLocation.class, "LocationMap");
    }

    private boolean bEnabled;
    private boolean bDebug;
    private boolean bShowTpCounts;
    private int nMaxLabels;

	private Player player;
	private TrLocation tl;
	private Location loc;

    public void onEnable(){
	    saveDefaultConfig();

	    // get default settings from config
	    bDebug = false;
	    if (bDebug){
		    this.getLogger().warning(stDebugWarn);
	    }

	    bEnabled = getConfig().getBoolean("settings.enabled", true);
	    // Returning here leaves bShowTpCounts false and nMaxLabels 0. onCommand and onDisable
	    // check bEnabled first, so those values are never used while the plugin is disabled.
	    if (!bEnabled) {
		    this.getLogger().warning(stEnableWarn);
		    return;
	    }

	    bShowTpCounts = getConfig().getBoolean("settings.showcounts", false);
	    nMaxLabels = getConfig().getInt("settings.maxlabels", 5);
    }

	@Override
	public void onDisable() {
		// When the plugin is disabled, nothing is saved or reported on shutdown.
		if (!bEnabled) {
			return;
		}
		saveConfig();
		if (bDebug){
			this.getLogger().info("Config fike saved...");
		}

		if (bShowTpCounts) {
			handleShowCounts();
		}
	}


	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(!(sender instanceof Player)){
			this.getLogger().info(stInGameMsg);
			return true;
		}
		// This field is overwritten on every command, and the helper methods send their messages
		// to whichever player it holds.
		player = (Player) sender;

		if(!bEnabled){
			player.sendMessage(stEnableWarn);
			return true;
		}

		// add the current player to config file if not present
		handlePlayerList(player.getName());

		// safe to assume any command has arguments, but just in case
		if(args.length == 0){
			// "-empty-" marks a missing argument, and every handler compares the label against it.
			// A player who types "-empty-" literally is treated as giving no label.
			args = new String[]{"-empty-"};
		}
		// labels are stored as config keys, so they may not contain the path separator
		if (args[0].indexOf(getConfig().options().pathSeparator()) >= 0) {
			player.sendMessage(stUseError);
			return false;
		}
		if (bDebug) {
			this.getLogger().info("Value of args[0]: "+args[0]);
		}

		// Only the first argument is used and any further words are ignored.
		return myCommandHandler(player.getName(), cmd.getName(), args[0]);
	}

	private void handleShowCounts() {
		// Roll through list and spit out info
		this.getLogger().info("Traveler Label Counts:");
		List<String> players = getConfig().getStringList("players");
		if (players.isEmpty()) {
			this.getLogger().info("None...");
			return;
		}
		for (String k : players) {
			// Do we have the node in the path?
			Set<String> keys;
			// A listed player who has no labels yet has no section, so that player is reported
			// with a count of zero.
			if (getConfig().getConfigurationSection(k) != null) {
				keys = getConfig().getConfigurationSection(k).getKeys(false);
			} else {
				keys = Collections.emptySet();
			}
			this.getLogger().info(k + ": " + String.valueOf(keys.size()));
		}
	}

	/**
	 * Adds the name to the "players" list only once. handleShowCounts walks this list at shutdown
	 * to report each player's label count.
	 */
	private void handlePlayerList(String pName) {
		List<String> players = getConfig().getStringList("players");
		if (bDebug) {
			if (!players.isEmpty()) {
				this.getLogger().info("players are:");
				for (String k : players) {
					this.getLogger().info(k);
				}
			} else {
				this.getLogger().warning("players list is empty..");
			}
		}

		// add player to list if not present
		if (!players.contains(pName)) {
			players.add(pName);
			getConfig().set("players", players);
			saveConfig();
			if (bDebug) {
				// check result got saved...
				this.getLogger().info("players are:");
				for (String k : players) {
					this.getLogger().info(k);
				}
			}
		}
	}


	// Handler to determine which command was received
	private boolean myCommandHandler(String pName, String command, String label) {
		if(command.equalsIgnoreCase("trmyloc")) {
			// make sure no label was passed in
			if (!label.equals("-empty-")) {
				player.sendMessage(stUseError);
				return false;
			}
			if (bDebug) {
				this.getLogger().info("trmyloc called.");
			}
			// Display My Location
			player.sendMessage("My Location. x: " +
							String.valueOf(player.getLocation().getBlockX())
							+ ", y: " +
							String.valueOf(player.getLocation().getBlockY())
							+ ", z: " +
							String.valueOf(player.getLocation().getBlockZ()));
			return true;

		}else if(command.equalsIgnoreCase("tradd")){

			// do we have a label passed in?
			if (label.equals("-empty-")) {
				player.sendMessage(stUseError);
				return false;
			}
			if (bDebug) {
				this.getLogger().info("tradd called for label: " + label);
			}

			// check if label is already in the list
			int nLabelRC = handleLabelKeys(pName, label, false);
			if (nLabelRC == FOUND) {
				player.sendMessage(stDupError + label);
				return true;
			} else if (nLabelRC >= nMaxLabels) {
				player.sendMessage(stMaxLabels + String.valueOf(nMaxLabels));
				return true;
			}

			// add current location to config
			tl = new TrLocation(player.getLocation());
			// Labels are stored under "<player name>.<label>", so each player's labels form one
			// config section whose direct keys handleLabelKeys counts.
			getConfig().set(pName + "." + label, tl);
			saveConfig();
			player.sendMessage("Added to list. label: " + label);
			return true;

		}else if(command.equalsIgnoreCase("trtp")){

			// do we have a label passed in?
			if (label.equals("-empty-")) {
				player.sendMessage(stUseError);
				return false;
			}
			if (bDebug) {
				this.getLogger().info("trtp called for label: " + label);
			}

			// check if label is not in the list
			if (FOUND != handleLabelKeys(pName, label, false)) {
				player.sendMessage(stNotFound + label);
				return true;
			}

			// load loc from config and then set player to loc
			tl = (TrLocation)getConfig().get(pName + "." + label);
			loc = tl.getLocation();
			player.teleport(loc);
			if (bDebug) {
				this.getLogger().info("Teleported player to "
						+ "x: " + String.valueOf(loc.getX())
						+ ", y: " + String.valueOf(loc.getY())
						+ ", z: " + String.valueOf(loc.getZ())
						+ " from label: " + label);
			}
			return true;

		}else if(command.equalsIgnoreCase("trdel")){

			// do we have a label passed in?
			if (label.equals("-empty-")) {
				player.sendMessage(stUseError);
				return false;
			}
			if (bDebug) {
				this.getLogger().info("trdel called for label: " + label);
			}

			// check if label is not in the list
			if (FOUND != handleLabelKeys(pName, label, false)) {
				player.sendMessage(stNotFound + label);
				return true;
			}

			// delete target label from config
			getConfig().set(pName + "." + label, null);
			saveConfig();
			player.sendMessage("Deleted from list. label: " + label);
			return true;

		}else if(command.equalsIgnoreCase("trshow")){

			// do we have a label passed in?
			if (label.equals("-empty-")) {
				player.sendMessage(stUseError);
				return false;
			}
			if (bDebug) {
				this.getLogger().info("trshow called for label: " + label);
			}

			// check if label is not in the list
			if (FOUND != handleLabelKeys(pName, label, false)) {
				player.sendMessage(stNotFound + label);
				return true;
			}

			// display target loc from config
			tl = (TrLocation)getConfig().get(pName + "." + label);
			loc = tl.getLocation();
			player.sendMessage("Location from label: " + label
					+ ". x: " + String.valueOf(loc.getX())
					+ ", y: " + String.valueOf(loc.getY())
					+ ", z: " + String.valueOf(loc.getZ()));
			return true;

		}else if(command.equalsIgnoreCase("trlist")){

			// make sure no label was passed in
			if (!label.equals("-empty-")) {
				player.sendMessage(stUseError);
				return false;
			}
			if (bDebug) {
				this.getLogger().info("trlist called");
			}
			handleLabelKeys(pName, label, true);
			return true;
		}else if(command.equalsIgnoreCase("trhelp")){

			// make sure no label was passed in
			if (!label.equals("-empty-")) {
				player.sendMessage(stUseError);
				return false;
			}
			if (bDebug) {
				this.getLogger().info("trhelp called");
			}
			player.sendMessage(stHelpMsg);
			handleHelp();
			return true;
		}
		return true;
	}

	/**
	 * Returns FOUND when the player already has this label, otherwise the number of labels the
	 * player holds. In display mode it only lists the labels and always returns 0, whatever is
	 * stored.
	 */
	private int handleLabelKeys(String pName, String label, Boolean displayOnly) {
		// Roll through list and spit out labels
		Set<String> keys;
		// A player with no saved labels has no section, which is treated as an empty label set.
		if (getConfig().getConfigurationSection(pName) != null) {
			keys = getConfig().getConfigurationSection(pName).getKeys(false);
		} else {
			keys = Collections.emptySet();
		}
		if (displayOnly) {
			if (!keys.isEmpty()) {
				player.sendMessage("Travel list labels are:");
				for (String k : keys) {
					player.sendMessage(k);
				}
			} else {
				player.sendMessage("Travel list is empty...");
			}
			return 0;
		}

		if (bDebug) {
			if (!keys.isEmpty()) {
				this.getLogger().info("keys are:");
				for (String k : keys) {
					this.getLogger().info(k);
				}
			} else {
				this.getLogger().warning("keys set is empty...");
			}
		}
		if (keys.contains(label)) {
			return FOUND;
		}
		return keys.size();


	}

	/**
	 * Prints one "usage - description" line for each command declared in plugin.yml, in the order
	 * of the description's command map.
	 */
	public void handleHelp() {

		// Roll through plugin.yml commands and spit out usages and descriptions
		// Get the plugin description's commands
		Map<String, Map<String, Object>> commands = getDescription().getCommands();
		Map<String, Object> cmnd;

		// Loop through commands map
		for (String k : commands.keySet()) {
			// Get command definitions map
			cmnd = commands.get(k);
			// Display usage of command and description
			player.sendMessage(cmnd.get("usage") + " - " + cmnd.get("description"));
		}
	}

}
