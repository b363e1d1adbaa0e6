// Stand-in for a Bukkit server, which is not rebuilt here: it enables the plugin that plugin.yml
// names, has players in one world type its commands, and disables it at stop.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {

	private final PrintStream out;
	private final World world = () -> "world";
	private final Map<String, CommandSender> senders = new HashMap<>();
	private final PluginDescriptionFile description;
	private final JavaPlugin plugin;

	// enables the plugin, its data folder in <folder>/plugins/<name>/
	public Server(File folder, PrintStream out) {
		this.out = out;
		Bukkit.worlds.put(world.getName(), world);
		senders.put("console", new Sender("console"));
		description = new PluginDescriptionFile(Server.class.getResourceAsStream("/plugin.yml"));
		try {
			plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		Logger logger = new Logger(description.getName(), null) {
			public void log(LogRecord r) {
				out.println("[" + r.getLevel() + "] " + r.getMessage());
			}
		};
		plugin.setup(description, new File(folder, "plugins/" + description.getName()), logger);
		plugin.onEnable();
	}

	// one line, "<player or console> /<command> [args...]" or "stop"; false once stopped
	public boolean type(String stLine) {
		if (stLine.trim().equals("stop")) {
			plugin.onDisable();
			return false;
		}
		String[] words = stLine.trim().split("\\s+");
		CommandSender sender = senders.computeIfAbsent(words[0], stName -> new Joined(stName));
		String stCommand = words.length > 1 ? words[1].substring(1) : "";
		String[] args = Arrays.copyOfRange(words, Math.min(2, words.length), words.length);
		Map<String, Object> command = description.getCommands().get(stCommand);
		if (command != null) {
			// a command that fails is answered with its usage
			if (!plugin.onCommand(sender, new Command(stCommand), stCommand, args)) {
				sender.sendMessage((String) command.get("usage"));
			}
		} else if (stCommand.equals("tp") && sender instanceof Player && args.length == 3) {
			((Player) sender).teleport(new Location(world, Double.parseDouble(args[0]),
					Double.parseDouble(args[1]), Double.parseDouble(args[2])));
		} else {
			sender.sendMessage("Unknown command.");
		}
		return true;
	}

	// the console, and the base of a player
	private class Sender implements CommandSender {

		private final String stName;

		Sender(String stName) {
			this.stName = stName;
		}

		public String getName() {
			return stName;
		}

		public void sendMessage(String stMessage) {
			out.println("[" + stName + "] " + stMessage);
		}
	}

	// a player, who joins at 0 64 0 when first named
	private class Joined extends Sender implements Player {

		private Location loc = new Location(world, 0, 64, 0);

		Joined(String stName) {
			super(stName);
		}

		public Location getLocation() {
			return loc;
		}

		public boolean teleport(Location loc) {
			this.loc = loc;
			return true;
		}
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."), System.out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String stLine;
		// the end of input stops the server too
		do {
			stLine = in.readLine();
		} while (server.type(stLine != null ? stLine : "stop"));
	}
}
