/*
 * Runs the plug-in on one TestServer that every test here shares, drives it with console lines,
 * and compares what the console and the player Steve receive with the expected text. Tests that
 * need a known config first write the jar's config.yml back with a few replacements and reload it.
 * That way, whatever an earlier test left in the shared data folder does not carry over.
 */
package me.schiller.itemBreakNotify;

import static me.schiller.itemBreakNotify.TestServer.TIERS;
import static me.schiller.itemBreakNotify.TestServer.jarConfig;
import static me.schiller.itemBreakNotify.TestServer.read;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * This part's BlockBreak and ConfigManager with 002's MainClass and CommandManager, as the plug-in is loaded.
 */
class ItemBreakNotifyTest {
	@TempDir
	static Path folder;
	private static TestServer server;
	
	@BeforeAll
	static void startServer() throws Exception {
		server = new TestServer(folder);
	}
	
	/** Edits config.yml and reloads it through the joined CommandManager. */
	private static void reloadWith(String... replacements) throws Exception {
		server.configure(replacements);
		// Only the final success line is checked, so any lines printed before it are ignored.
		assertTrue(server.run("ibn reload").endsWith("§eItem break notify §areloaded successfuly!\n"));
	}
	
	@Test
	void firstStartCreatesTheConfigAndAnOlderOneIsReplacedOnReloadAndABrokenOneKept() throws Exception {
		// start and firstConfig were captured when the server was built, so these checks hold
		// whichever test runs first.
		assertTrue(server.start.contains("§aConfiguration file has been created!"), server.start);
		assertEquals(jarConfig(), server.firstConfig);
		assertTrue(server.firstConfig.contains("Config-ver: \"2.0.0\""));
		// An older Config-ver makes the reload report the mismatch and put the jar's file back.
		server.configure("\"2.0.0\"", "\"1.3.0\"");
		assertTrue(server.run("ibn reload").startsWith("§cConfiguration versions mismatched!"));
		assertEquals(jarConfig(), read(server.config));
		// Dropping the closing quote leaves the YAML unparseable. The reload then reports that it
		// couldn't set up the file and leaves the broken text on disk.
		server.configure("\"2.0.0\"", "\"2.0.0");
		assertTrue(server.run("ibn reload").startsWith("§cCouldn't set up configuration file!\n§cCouldn't set up"));
		assertEquals(jarConfig().replace("\"2.0.0\"", "\"2.0.0"), read(server.config));
	}
	
	@Test
	void almostBrokenToolGetsFatigueMessageTitleAndSubtitle() throws Exception {
		// Each pair changes one timing value, so the title times go from the default 20 60 20 to
		// 40 80 20, with fade-out unchanged. Iron's maximum is 250, so 248 is two below it.
		reloadWith("fade-in: 1", "fade-in: 2", "stay: 3", "stay: 4");
		assertEquals("[Steve] SLOW_DIGGING 60 3\n[Steve] §cYour iron tool is about to break!\n[Steve] TITLE §cCareful! 40 80 20\n"
				+ "[Steve] SUBTITLE §7Your iron tool is about to break 40 80 20\n", server.run("break IRON_PICKAXE 248"));
	}
	
	@Test
	void sendSwitchesTakeEffectOnReload() throws Exception {
		// Turning messages off drops only the chat line, and turning titles off drops both title
		// lines. Each reload starts again from the jar's file, so the second one turns messages
		// back on.
		reloadWith("send-messages: true", "send-messages: false");
		assertEquals("[Steve] SLOW_DIGGING 60 3\n[Steve] TITLE §cCareful! 20 60 20\n[Steve] SUBTITLE §7Your iron tool is about to break 20 60 20\n",
				server.run("break IRON_PICKAXE 248"));
		reloadWith("send-titles: true", "send-titles: false");
		assertEquals("[Steve] SLOW_DIGGING 60 3\n[Steve] §cYour iron tool is about to break!\n", server.run("break IRON_PICKAXE 248"));
	}
	
	@Test
	void eachEnabledTierWarnsWithinThreeOfItsMaximumAndOtherItemsNever() throws Exception {
		reloadWith();
		// SHEARS at 237 is one short of their 238 maximum but belongs to no pickaxe tier, and a
		// bare break holds AIR; neither prints anything.
		assertEquals("", server.run("break SHEARS 237", "break"));
		for (String tier : TIERS) {
			String[] material = tier.split(" ");
			int max = Integer.parseInt(material[1]);
			// For the wooden pickaxe (maximum 59), 56 stays silent and 57 warns.
			assertEquals("", server.run("break " + material[0] + " " + (max - 3)));
			String warned = server.run("break " + material[0] + " " + (max - 2));
			assertTrue(warned.startsWith("[Steve] SLOW_DIGGING 60 3\n[Steve] §cYour " + material[2] + " tool is about to break!\n"
					+ "[Steve] TITLE §cCareful! 20 60 20\n[Steve] SUBTITLE §7Your " + material[2] + " tool is about to break"), warned);
			// Only this tier is off afterwards, since every reload rebuilds the file from the jar.
			reloadWith("Enabled-for-" + material[2] + "-tools: true", "Enabled-for-" + material[2] + "-tools: false");
			assertEquals("", server.run("break " + material[0] + " " + max));
		}
	}
	
	@Test
	void enchantedItemsOnlyWarnsEnchantedToolsAlone() throws Exception {
		for (String tier : TIERS) {
			String[] material = tier.split(" ");
			// Capitalises the tier word, for example iron to Iron, to form the key that is
			// switched to true below.
			String key = Character.toUpperCase(material[2].charAt(0)) + material[2].substring(1);
			reloadWith(key + ": false", key + ": true");
			// With that key true, an unenchanted tool at its maximum stays silent, while the same
			// tool carrying an enchantment still gets the warning.
			assertEquals("", server.run("break " + material[0] + " " + material[1]));
			assertTrue(server.run("break " + material[0] + " " + material[1] + " enchanted").contains("§cYour " + material[2] + " tool"));
		}
	}
}
