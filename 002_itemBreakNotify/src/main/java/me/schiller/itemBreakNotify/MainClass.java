package me.schiller.itemBreakNotify;

import java.io.File;

import me.schiller.itemBreakNotify.Events.BlockBreak;
import me.schiller.itemBreakNotify.commands.CommandManager;
import me.schiller.itemBreakNotify.configurationFiles.ConfigManager;

import org.bukkit.plugin.java.JavaPlugin;

public class MainClass extends JavaPlugin {

    /**
     * Functions used in the plugin
     */

    /**
     * Loads the config file, replaces it if its version is outdated and loads it again.
     */
    @Override
    public void reloadConfig() {
        // Loads config.yml into the shared holder first, because updateConfig reads the version
        // key from that holder and would fail on an empty one.
        ConfigManager.setConfigurationFile(ConfigManager.getYML(new File(getDataFolder(), "config.yml"), this));
        ConfigManager.updateConfig();
        // Reloaded after updateConfig because it may have deleted and rewritten config.yml on
        // disk; without this the old settings stay in use.
        ConfigManager.setConfigurationFile(ConfigManager.getYML(new File(getDataFolder(), "config.yml"), this));
    }

    @Override
    public void onEnable() {
        // Commands manager
        CommandManager cmd = new CommandManager();
        // Listeners
        getServer().getPluginManager().registerEvents(new BlockBreak(), this);
        // Commands
        getCommand("itembreaknotify").setExecutor(cmd);
        getCommand("ibn").setExecutor(cmd);
        // Reload config
        reloadConfig();
    }

    @Override
    public void onDisable() {
    }
}
