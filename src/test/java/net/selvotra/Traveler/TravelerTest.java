/*
 * Drives the Traveler plugin end to end through the stub server and checks its whole printed
 * output, either exactly or by how it ends. run starts a fresh server on the test's temporary
 * folder and types each line as a player or as the console. The folder stays between the run calls
 * within one test. A bare run() therefore writes the default config.yml, setting edits that file
 * as text, and the next run reads the change or any labels saved before.
 */
package net.selvotra.Traveler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TravelerTest {

	@TempDir
	File dir;

	// starts the server, types the lines and returns all that was sent and logged
	String run(String... lines) {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		// Building the Server enables the plugin, so every run reads config.yml from disk again.
		// The stream flushes automatically so that each line reaches buf.
		Server server = new Server(dir, new PrintStream(buf, true));
		for (String stLine : lines) {
			server.type(stLine);
		}
		return buf.toString();
	}

	Path config() {
		return dir.toPath().resolve("plugins/Traveler/config.yml");
	}

	void setting(String stFrom, String stTo) throws Exception {
		// This only works once a run has created config.yml. A stFrom that is not in the file
		// leaves it unchanged without any error.
		Files.writeString(config(), Files.readString(config()).replace(stFrom, stTo));
	}

	@Test
	void addRefusesDuplicate() {
		assertEquals("[alice] Added to list. label: home\n[alice] Error: Already in Travel list. label: home\n",
				run("alice /tradd home", "alice /tradd home"));
	}

	@Test
	void teleportGoesToLabel() {
		// alice joins at 0 64 0 and saves home there. She then moves to 5 6 7, and trtp home
		// brings her back, so trmyloc prints 0, 64, 0.
		assertTrue(run("alice /tradd home", "alice /tp 5 6 7", "alice /trtp home", "alice /trmyloc", "alice /trtp x")
				.endsWith("x: 0, y: 64, z: 0\n[alice] Error: Not in Travel list. label: x\n"));
	}

	@Test
	void deleteRemovesLabel() {
		assertTrue(run("alice /tradd home", "alice /trdel home", "alice /trdel home").endsWith(
				"[alice] Deleted from list. label: home\n[alice] Error: Not in Travel list. label: home\n"));
	}

	@Test
	void showGivesSavedSpot() {
		assertTrue(run("alice /tp 1.5 2 3", "alice /tradd home", "alice /trshow home")
				.endsWith("[alice] Location from label: home. x: 1.5, y: 2.0, z: 3.0\n"));
	}

	@Test
	void listShowsOwnLabels() {
		assertTrue(run("alice /tradd home", "alice /tradd work", "alice /trlist", "bob /trlist").endsWith(
				"Travel list labels are:\n[alice] home\n[alice] work\n[bob] Travel list is empty...\n"));
	}

	@Test
	void myLocationRoundsDown() {
		// Block coordinates round down: 10.5 gives 10, 70.9 gives 70 and -3.5 gives -4.
		assertEquals("[alice] My Location. x: 10, y: 70, z: -4\n", run("alice /tp 10.5 70.9 -3.5", "alice /trmyloc"));
	}

	@Test
	void helpListsCommandsInOrder() {
		String out = run("alice /trhelp");
		int i = out.indexOf("[alice] List of Traveler commands:");
		for (String stCmd : "trmyloc tradd trtp trdel trshow trlist trhelp".split(" ")) {
			// Each search starts where the previous command was found, so the commands must appear
			// in this order.
			i = out.indexOf("\n[alice] /" + stCmd, i);
			assertTrue(i > 0, stCmd);
		}
	}

	@Test
	void labelsOutliveRestartAndCountsAreLogged() throws Exception {
		run();
		assertTrue(Files.readString(config()).contains("showcounts: false\n  maxlabels: 5"));
		setting("showcounts: false", "showcounts: true");
		// stop calls onDisable, which logs the counts here only because showcounts was set to
		// true.
		assertTrue(run("alice /tp 7 8 9", "alice /tradd home", "bob /trlist", "stop")
				.endsWith("Traveler Label Counts:\n[INFO] alice: 1\n[INFO] bob: 0\n"));
		assertTrue(Files.readString(config()).contains("==: LocationMap"));
		// A new server reads home back from config.yml, so alice returns to 7 8 9.
		assertTrue(run("alice /trtp home", "alice /trmyloc").endsWith("x: 7, y: 8, z: 9\n"));
	}

	@Test
	void badLabelsAnswerUsage() {
		// A missing label, a label holding a dot and an argument given to trmyloc are all answered
		// with the command's usage line from plugin.yml.
		assertEquals("[alice] Format error. Usage: \n[alice] /tradd <label>\n".repeat(2)
				+ "[alice] Format error. Usage: \n[alice] /trmyloc\n",
				run("alice /tradd", "alice /tradd a.b", "alice /trmyloc here"));
	}

	@Test
	void settingsLimitAndDisable() throws Exception {
		run();
		setting("maxlabels: 5", "maxlabels: 2");
		// The output ending at "label: b" shows that b was still added, so only the third label
		// goes past the limit.
		assertTrue(run("alice /tradd a", "alice /tradd b", "alice /tradd c").endsWith(
				"label: b\n[alice] Error: Too many labels... Limit: 2\n"));
		setting("enabled: true", "enabled: false");
		assertTrue(run("alice /trlist").endsWith("[alice] Traveler not enabled in config file...\n"));
	}

	@Test
	void consoleIsRefused() {
		// The console's reply goes through the logger as INFO, not through sendMessage.
		assertEquals("[INFO] Traveler not available from console...\n", run("console /trlist"));
	}
}
