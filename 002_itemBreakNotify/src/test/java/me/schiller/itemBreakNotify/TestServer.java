package me.schiller.itemBreakNotify;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.bukkit.Server;

/**
 * The stand-in server with the plug-in of the test class path loaded from its plugin.yml and enabled, driven with
 * console lines. The tests of both parts use it.
 */
public class TestServer {
    /** Each tier's pickaxe, its maximum durability, and the word that names the tier in config.yml. */
    public static final String[] TIERS = {"WOOD_PICKAXE 59 wooden", "STONE_PICKAXE 131 stone", "IRON_PICKAXE 250 iron", "GOLD_PICKAXE 32 golden", "DIAMOND_PICKAXE 1561 diamond"};

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final Server server;
    public final Path config;
    /** What the console received while the plug-in was enabled, and the config.yml it left. */
    public final String start;
    public final String firstConfig;

    public TestServer(Path folder) throws Exception {
        server = new Server(folder.toFile(), new PrintStream(out, true, "UTF-8"));
        server.load(TestServer.class.getClassLoader());
        start = run();
        config = folder.resolve("plugins/ItemBreakNotify/config.yml");
        firstConfig = read(config);
    }

    /** Runs the console lines and returns what the console and Steve received since the last call. */
    public String run(String... lines) throws Exception {
        for (String line : lines) {
            server.line(line);
        }
        String received = out.toString("UTF-8");
        out.reset();
        return received;
    }

    public static String read(Path file) throws Exception {
        return new String(Files.readAllBytes(file), UTF_8);
    }

    public static String jarConfig() throws Exception {
        return read(Paths.get(TestServer.class.getResource("/config.yml").toURI()));
    }

    /** Writes the jar's config.yml into the data folder with each pair of texts replaced, as an admin edits it. */
    public void configure(String... replacements) throws Exception {
        String yml = jarConfig();
        for (int i = 0; i < replacements.length; i += 2) {
            yml = yml.replace(replacements[i], replacements[i + 1]);
        }
        Files.write(config, yml.getBytes(UTF_8));
    }
}
