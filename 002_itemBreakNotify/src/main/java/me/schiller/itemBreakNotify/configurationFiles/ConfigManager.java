package me.schiller.itemBreakNotify.configurationFiles;

import java.io.File;
import java.io.IOException;

import me.schiller.itemBreakNotify.MainClass;

import org.bukkit.Bukkit;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class ConfigManager {
    /**
     * Resolved when the class is first used, which is from reloadConfig during onEnable.
     */
    private static Plugin plugin = MainClass.getPlugin(MainClass.class);
    /**
     * Whether the last getYML could not load its file.
     */
    private static boolean loadFailed;

    public static FileConfiguration getYML(File file, MainClass main) {
        /*
         * Block below is used to get access to a file that contains configuration data if it doesn't exist file will be created
         */
        if(!file.exists()) {
            // Creates the plugin data folder before the resource is copied into it.
            file.getParentFile().mkdirs();
            Bukkit.getLogger().info(file.getName());
            // The jar resource is looked up by the file name, so the name on disk must match the
            // resource path. Passing false leaves an existing file as it is.
            main.saveResource(file.getName(), false);
            Bukkit.getConsoleSender().sendMessage("§aConfiguration file has been created!");
        }

        /*
         * Block below creates new YamlConfiguration called config and in try and catch statement is used to handle
         * a data stored in the config file.
         *
         * Catch statement is used to display an error in the console if plugin cannot access the data
         * stored in the config.yml
         */

        FileConfiguration config = new YamlConfiguration();
        // If loading fails, the returned config is empty and every tier then reads as disabled;
        // updateConfig then leaves the file as it is, so the admin can mend it.
        loadFailed = false;
        try {
            config.load(file);
        } catch (InvalidConfigurationException | IOException e) {
            loadFailed = true;
            e.printStackTrace();
            Bukkit.getConsoleSender().sendMessage("§cCouldn't set up configuration file!");
        }

        return config;
    }

    /*
     * Used to apply changes in configuration file
     */

    private static FileConfiguration Configuration;
    /**
     * Null until reloadConfig has run once.
     */
    public static FileConfiguration getConfigurationFile() {
        return Configuration;
    }
    public static void setConfigurationFile(FileConfiguration newFile) {
        ConfigManager.Configuration = newFile;
    }

    /*
     * Used to destroy old configuration and create new one in order to don;t have version mishmash
     */
    public static void updateConfig() {
        FileConfiguration config = getConfigurationFile();
        String version = config.getString("Config-ver");

        // Putting the literal first means a missing version (null) counts as a mismatch instead of
        // throwing. Any other version replaces the file and discards the admin's edits; a file that
        // could not be loaded is kept.
        if(!loadFailed && !"1.3.0".equalsIgnoreCase(version)) {
            Bukkit.getConsoleSender().sendMessage("§cConfiguration versions mismatched! Old configuration was\nreplaced with new one!");
            File file = new File(plugin.getDataFolder(), "config.yml");
            // The old file is deleted first because saveResource with false would not overwrite
            // it.
            file.delete();
            plugin.saveResource(file.getName(), false);
        }
    }
}
