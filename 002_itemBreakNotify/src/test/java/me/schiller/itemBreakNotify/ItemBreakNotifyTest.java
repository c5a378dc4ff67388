/*
 * Runs the plug-in on one TestServer shared by every test here, feeding it console lines and
 * Steve's slash commands. Each test checks the exact text that comes back: the config created on
 * first start, the replacement of outdated or unversioned configs, the kept broken config, help
 * and reload for both senders, and the warning thresholds. The warning here is one chat line
 * followed by mining fatigue, with no titles. Tests reset config.yml from the jar before
 * reloading, because the folder is shared and test order is not fixed.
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

class ItemBreakNotifyTest {
    /**
     * The wooden message, then mining fatigue of duration 60 and amplifier 3, both sent to Steve.
     */
    private static final String WOODEN_WARNING = "[Steve] §cYour wooden tool is about to break!\n[Steve] SLOW_DIGGING 60 3\n";

    @TempDir
    static Path folder;
    private static TestServer server;

    @BeforeAll
    static void startServer() throws Exception {
        server = new TestServer(folder);
    }

    @Test
    void firstStartCreatesTheConfigFromTheJar() throws Exception {
        // Captured while the server was being built, so this holds whichever test runs first.
        assertTrue(server.start.contains("§aConfiguration file has been created!"), server.start);
        assertEquals(jarConfig(), server.firstConfig);
        assertTrue(server.firstConfig.contains("Config-ver: \"1.3.0\""));
    }

    @Test
    void outdatedOrUnversionedConfigIsReplacedOnReloadAndABrokenOneKept() throws Exception {
        // The loop covers an older version and, through the empty replacement, a file with no
        // version line at all.
        for (String version : new String[] {"Config-ver: \"1.2.0\"", ""}) {
            // The wooden message is changed as well. The later check that it still reads "Your
            // wooden" therefore proves the jar's file was both written back and loaded.
            server.configure("Config-ver: \"1.3.0\"", version, "&cYour wooden", "&cOld wooden");
            assertTrue(server.run("ibn reload").startsWith("§cConfiguration versions mismatched!"));
            assertEquals(jarConfig(), read(server.config));
            assertEquals(WOODEN_WARNING, server.run("break WOOD_PICKAXE 58"));
        }
        // Dropping the closing quote makes the YAML unparseable.
        server.configure("\"1.3.0\"", "\"1.3.0");
        String broken = read(server.config);
        // The setup error is printed twice, and the success line still follows it.
        assertEquals("§cCouldn't set up configuration file!\n§cCouldn't set up configuration file!\n§eItem break notify §areloaded successfuly!\n", server.run("ibn reload"));
        assertEquals(broken, read(server.config));
    }

    @Test
    void helpGoesToSteveAndToTheConsole() throws Exception {
        // Steve's lines carry his name, and the &-codes from the help arrive as § codes.
        assertTrue(server.run("/ibn").startsWith("[Steve] §eItemBreakNotify commands:\n§b* §c/itembreaknotify §7- Displays this menu.\n"));
        // Both names resolve only if plugin.yml lists each under commands, since the server looks
        // up nothing else.
        assertTrue(server.run("/itembreaknotify").startsWith("[Steve] §eItemBreakNotify commands:\n"));
        // From the console, the help starts with two empty lines.
        assertTrue(server.run("ibn").startsWith("\n\n§eItemBreakNotify commands:\n"));
    }

    @Test
    void reloadFromConsoleAndSteveAppliesTheEditedConfig() throws Exception {
        // Only the wooden message text changes, so the next break shows whether the reload took
        // effect.
        server.configure("&cYour wooden tool", "&aConsole edit");
        assertEquals("§eItem break notify §areloaded successfuly!\n", server.run("ibn reload"));
        assertTrue(server.run("break WOOD_PICKAXE 58").startsWith("[Steve] §aConsole edit is about to break!\n"));
        server.configure("&cYour wooden tool", "&aSteve's edit");
        // The same reload sent by Steve comes back behind his name.
        assertEquals("[Steve] §eItem break notify §areloaded successfuly!\n", server.run("/ibn reload"));
        assertTrue(server.run("break WOOD_PICKAXE 58").startsWith("[Steve] §aSteve's edit is about to break!\n"));
    }

    @Test
    void almostBrokenToolGetsTheWarningAndMiningFatigue() throws Exception {
        // Rewrites the jar's file unchanged, since an earlier test may have left it broken or
        // edited.
        server.configure();
        server.run("ibn reload");
        assertEquals(WOODEN_WARNING, server.run("break WOOD_PICKAXE 58"));
    }

    @Test
    void eachEnabledTierWarnsWithinThreeOfItsMaximumAndOtherItemsNever() throws Exception {
        server.configure();
        server.run("ibn reload");
        // SHEARS at 237 is one short of their 238 maximum but belongs to no pickaxe tier, and a
        // bare break holds AIR; neither prints anything.
        assertEquals("", server.run("break SHEARS 237", "break"));
        for (String tier : TIERS) {
            String[] material = tier.split(" ");
            int max = Integer.parseInt(material[1]);
            assertEquals("", server.run("break " + material[0] + " " + (max - 3)));
            // For the wooden pickaxe (maximum 59), 56 stays silent and 57 gives exactly the
            // message and fatigue lines.
            assertEquals("[Steve] §cYour " + material[2] + " tool is about to break!\n[Steve] SLOW_DIGGING 60 3\n", server.run("break " + material[0] + " " + (max - 2)));
            // Only this tier is off afterwards, since every configure call rebuilds the file from
            // the jar.
            server.configure("Enabled-for-" + material[2] + "-tools: true", "Enabled-for-" + material[2] + "-tools: false");
            server.run("ibn reload");
            assertEquals("", server.run("break " + material[0] + " " + max));
        }
    }

    @Test
    void enchantedItemsOnlyWarnsEnchantedToolsAlone() throws Exception {
        for (String tier : TIERS) {
            String[] material = tier.split(" ");
            // Capitalises the tier word, for example iron to Iron, to form that tier's key.
            String key = Character.toUpperCase(material[2].charAt(0)) + material[2].substring(1);
            server.configure(key + ": false", key + ": true");
            server.run("ibn reload");
            // With the key true, an unenchanted tool at its maximum stays silent, while the
            // enchanted one still warns.
            assertEquals("", server.run("break " + material[0] + " " + material[1]));
            assertTrue(server.run("break " + material[0] + " " + material[1] + " enchanted").startsWith("[Steve] §cYour " + material[2] + " tool"));
        }
    }
}
