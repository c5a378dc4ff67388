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
 * Runs the plug-in in the stand-in server, as it is loaded from its plugin.yml, and drives it with console lines.
 */
class ItemBreakNotifyTest {
    private static final String[] TIERS = {"WOOD_PICKAXE 59 wooden", "STONE_PICKAXE 131 stone", "IRON_PICKAXE 250 iron", "GOLD_PICKAXE 32 golden", "DIAMOND_PICKAXE 1561 diamond"};
    private static final String WOODEN_WARNING = "[Steve] §cYour wooden tool is about to break!\n[Steve] SLOW_DIGGING 60 3\n";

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

    /** Writes the jar's config.yml into the data folder with each pair of texts replaced, as an admin edits it. */
    private static void configure(String... replacements) throws Exception {
        String yml = jarConfig();
        for (int i = 0; i < replacements.length; i += 2) {
            yml = yml.replace(replacements[i], replacements[i + 1]);
        }
        Files.write(config, yml.getBytes(UTF_8));
    }

    @Test
    void firstStartCreatesTheConfigFromTheJar() throws Exception {
        assertTrue(start.contains("§aConfiguration file has been created!"), start);
        assertEquals(jarConfig(), firstConfig);
        assertTrue(firstConfig.contains("Config-ver: \"1.3.0\""));
    }

    @Test
    void outdatedOrUnversionedConfigIsReplacedOnReload() throws Exception {
        for (String version : new String[] {"Config-ver: \"1.2.0\"", ""}) {
            configure("Config-ver: \"1.3.0\"", version, "&cYour wooden", "&cOld wooden");
            assertTrue(run("ibn reload").startsWith("§cConfiguration versions mismatched!"));
            assertEquals(jarConfig(), read(config));
            assertEquals(WOODEN_WARNING, run("break WOOD_PICKAXE 58"));
        }
    }

    @Test
    void helpGoesToSteveAndToTheConsole() throws Exception {
        assertTrue(run("/ibn").startsWith("[Steve] §eItemBreakNotify commands:\n§b* §c/itembreaknotify §7- Displays this menu.\n"));
        assertTrue(run("/itembreaknotify").startsWith("[Steve] §eItemBreakNotify commands:\n"));
        assertTrue(run("ibn").startsWith("\n\n§eItemBreakNotify commands:\n"));
    }

    @Test
    void reloadFromConsoleAndSteveAppliesTheEditedConfig() throws Exception {
        configure("&cYour wooden tool", "&aConsole edit");
        assertEquals("§eItem break notify §areloaded successfuly!\n", run("ibn reload"));
        assertTrue(run("break WOOD_PICKAXE 58").startsWith("[Steve] §aConsole edit is about to break!\n"));
        configure("&cYour wooden tool", "&aSteve's edit");
        assertEquals("[Steve] §eItem break notify §areloaded successfuly!\n", run("/ibn reload"));
        assertTrue(run("break WOOD_PICKAXE 58").startsWith("[Steve] §aSteve's edit is about to break!\n"));
    }

    @Test
    void almostBrokenToolGetsTheWarningAndMiningFatigue() throws Exception {
        configure();
        run("ibn reload");
        assertEquals(WOODEN_WARNING, run("break WOOD_PICKAXE 58"));
    }

    @Test
    void eachEnabledTierWarnsWithinThreeOfItsMaximumAndOtherItemsNever() throws Exception {
        configure();
        run("ibn reload");
        assertEquals("", run("break SHEARS 237", "break"));
        for (String tier : TIERS) {
            String[] material = tier.split(" ");
            int max = Integer.parseInt(material[1]);
            assertEquals("", run("break " + material[0] + " " + (max - 3)));
            assertEquals("[Steve] §cYour " + material[2] + " tool is about to break!\n[Steve] SLOW_DIGGING 60 3\n", run("break " + material[0] + " " + (max - 2)));
            configure("Enabled-for-" + material[2] + "-tools: true", "Enabled-for-" + material[2] + "-tools: false");
            run("ibn reload");
            assertEquals("", run("break " + material[0] + " " + max));
        }
    }

    @Test
    void enchantedItemsOnlyWarnsEnchantedToolsAlone() throws Exception {
        for (String tier : TIERS) {
            String[] material = tier.split(" ");
            String key = Character.toUpperCase(material[2].charAt(0)) + material[2].substring(1);
            configure(key + ": false", key + ": true");
            run("ibn reload");
            assertEquals("", run("break " + material[0] + " " + material[1]));
            assertTrue(run("break " + material[0] + " " + material[1] + " enchanted").startsWith("[Steve] §cYour " + material[2] + " tool"));
        }
    }
}
