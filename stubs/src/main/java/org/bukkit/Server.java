// Stand-in for the Bukkit API's Server and the game server: loads plug-ins, reads console lines and lets the player Steve break blocks.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_8_R1.entity.CraftPlayer;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    final CommandSender console;
    private final File folder;
    private final PrintStream out;
    private final CraftPlayer steve;
    private final PluginManager pluginManager = new PluginManager();
    private final List<JavaPlugin> plugins = new ArrayList<>();

    /** A server in that folder, which prints what the console and Steve receive to out. */
    public Server(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        console = out::println;
        steve = new CraftPlayer("Steve", out);
        // Each new Server simply replaces the one Bukkit hands out, whereas Bukkit.setServer
        // refuses a second server.
        Bukkit.server = this;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /** Loads and enables the plug-in whose plugin.yml that class loader holds. */
    @SuppressWarnings("unchecked")
    public void load(ClassLoader loader) throws Exception {
        Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        // A plugin.yml without a commands key leaves this null, and load then fails, whereas
        // Bukkit accepts a plug-in with no commands.
        Map<String, Object> commands = (Map<String, Object>) description.get("commands");
        plugin.init(this, new File(folder, "plugins/" + description.get("name")), commands.keySet());
        plugins.add(plugin);
        plugin.onEnable();
    }

    /** Runs a console line: "break ..." breaks a block, "/..." is Steve's command, anything else the console's. */
    public void line(String line) {
        String[] words = line.split(" ");
        try {
            if (words[0].equals("break")) {
                ItemStack item = new ItemStack(Material.valueOf(words.length > 1 ? words[1] : "AIR"), words.length > 2 ? Short.parseShort(words[2]) : 0);
                if (words.length > 3 && words[3].equals("enchanted")) {
                    item.getItemMeta().getEnchants().put("DURABILITY", 1);
                }
                steve.getInventory().setItemInHand(item);
                pluginManager.callEvent(new BlockBreakEvent(steve));
            } else if (line.startsWith("/")) {
                dispatch(steve, line.substring(1));
            } else {
                dispatch(console, line);
            }
        } catch (Exception e) {
            e.printStackTrace(out);
        }
    }

    private void dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        for (JavaPlugin plugin : plugins) {
            // Only the names under commands are looked up, and aliases are not, unlike Bukkit.
            PluginCommand command = plugin.getCommand(words[0]);
            if (command != null) {
                command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
                return;
            }
        }
        sender.sendMessage("Unknown command");
    }

    /** Loads the jars in ./plugins, then runs console lines until "stop" or the end of input. */
    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."), new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
        File plugins = new File("plugins");
        plugins.mkdirs();
        for (File jar : plugins.listFiles((dir, name) -> name.endsWith(".jar"))) {
            server.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader()));
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.equals("stop"); line = in.readLine()) {
            server.line(line);
        }
        for (JavaPlugin plugin : server.plugins) {
            plugin.onDisable();
        }
    }
}
