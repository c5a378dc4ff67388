package me.schiller.itemBreakNotify;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs this part's BlockBreak and ConfigManager with 002's MainClass and CommandManager in the stand-in server, as
 * the plug-in is loaded from its plugin.yml, and drives it with console lines.
 */
class ItemBreakNotifyTest {
	private static final String[] TIERS = {"WOOD_PICKAXE 59 wooden", "STONE_PICKAXE 131 stone", "IRON_PICKAXE 250 iron", "GOLD_PICKAXE 32 golden", "DIAMOND_PICKAXE 1561 diamond"};
	
	@TempDir
	static Path folder;
	private static final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private static Server server;
	private static Path config;
	private static String start;
	private static String firstConfig;
	
	@BeforeAll
	static void startServer() throws Exception {
		server = new Server(folder.toFile(), new PrintStream(out, true, "UTF-8"));
		server.load(ItemBreakNotifyTest.class.getClassLoader());
		start = run();
		config = folder.resolve("plugins/ItemBreakNotify/config.yml");
		firstConfig = read(config);
	}
	
	/** Runs the console lines and returns what the console and Steve received since the last call. */
	private static String run(String... lines) throws Exception {
		for (String line : lines) {
			server.line(line);
		}
		String received = out.toString("UTF-8");
		out.reset();
		return received;
	}
	
	private static String read(Path file) throws Exception {
		return new String(Files.readAllBytes(file), UTF_8);
	}
	
	private static String jarConfig() throws Exception {
		return read(Paths.get(ItemBreakNotifyTest.class.getResource("/config.yml").toURI()));
	}
	
	/** Writes the jar's config.yml into the data folder with each pair of texts replaced, as an admin edits it, and reloads. */
	private static void reloadWith(String... replacements) throws Exception {
		String yml = jarConfig();
		for (int i = 0; i < replacements.length; i += 2) {
			yml = yml.replace(replacements[i], replacements[i + 1]);
		}
		Files.write(config, yml.getBytes(UTF_8));
		assertTrue(run("ibn reload").endsWith("§eItem break notify §areloaded successfuly!\n"));
	}
	
	@Test
	void firstStartCreatesTheConfigAndAnOlderOneIsReplacedOnReload() throws Exception {
		assertTrue(start.contains("§aConfiguration file has been created!"), start);
		assertEquals(jarConfig(), firstConfig);
		assertTrue(firstConfig.contains("Config-ver: \"2.0.0\""));
		Files.write(config, firstConfig.replace("\"2.0.0\"", "\"1.3.0\"").getBytes(UTF_8));
		assertTrue(run("ibn reload").startsWith("§cConfiguration versions mismatched!"));
		assertEquals(jarConfig(), read(config));
	}
	
	@Test
	void almostBrokenToolGetsFatigueMessageTitleAndSubtitle() throws Exception {
		reloadWith("fade-in: 1", "fade-in: 2", "stay: 3", "stay: 4");
		assertEquals("[Steve] SLOW_DIGGING 60 3\n[Steve] §cYour iron tool is about to break!\n[Steve] TITLE §cCareful! 40 80 20\n"
				+ "[Steve] SUBTITLE §7Your iron tool is about to break 40 80 20\n", run("break IRON_PICKAXE 248"));
	}
	
	@Test
	void sendSwitchesTakeEffectOnReloadThroughTheJoinedCommandManager() throws Exception {
		reloadWith("send-messages: true", "send-messages: false");
		assertEquals("[Steve] SLOW_DIGGING 60 3\n[Steve] TITLE §cCareful! 20 60 20\n[Steve] SUBTITLE §7Your iron tool is about to break 20 60 20\n",
				run("break IRON_PICKAXE 248"));
		reloadWith("send-titles: true", "send-titles: false");
		assertEquals("[Steve] SLOW_DIGGING 60 3\n[Steve] §cYour iron tool is about to break!\n", run("break IRON_PICKAXE 248"));
	}
	
	@Test
	void eachEnabledTierWarnsWithinThreeOfItsMaximumAndOtherItemsNever() throws Exception {
		reloadWith();
		assertEquals("", run("break SHEARS 237", "break"));
		for (String tier : TIERS) {
			String[] material = tier.split(" ");
			int max = Integer.parseInt(material[1]);
			assertEquals("", run("break " + material[0] + " " + (max - 3)));
			String warned = run("break " + material[0] + " " + (max - 2));
			assertTrue(warned.startsWith("[Steve] SLOW_DIGGING 60 3\n[Steve] §cYour " + material[2] + " tool is about to break!\n"
					+ "[Steve] TITLE §cCareful! 20 60 20\n[Steve] SUBTITLE §7Your " + material[2] + " tool is about to break"), warned);
			reloadWith("Enabled-for-" + material[2] + "-tools: true", "Enabled-for-" + material[2] + "-tools: false");
			assertEquals("", run("break " + material[0] + " " + max));
		}
	}
	
	@Test
	void enchantedItemsOnlyWarnsEnchantedToolsAlone() throws Exception {
		for (String tier : TIERS) {
			String[] material = tier.split(" ");
			String key = Character.toUpperCase(material[2].charAt(0)) + material[2].substring(1);
			reloadWith(key + ": false", key + ": true");
			assertEquals("", run("break " + material[0] + " " + material[1]));
			assertTrue(run("break " + material[0] + " " + material[1] + " enchanted").contains("§cYour " + material[2] + " tool"));
		}
	}
}
