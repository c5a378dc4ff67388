package me.schiller.itemBreakNotify.configurationFiles;

import java.io.File;
import java.io.IOException;

import me.schiller.itemBreakNotify.MainClass;

import org.bukkit.Bukkit;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * Holds the plugin's single active configuration in a static field shared by all listeners.
 */
public class ConfigManager {
	
	/**
	 * Looked up once, when this class is first loaded.
	 */
	private static Plugin plugin = MainClass.getPlugin(MainClass.class);
	private static FileConfiguration Configuration;
	/**
	 * Whether the last getYML could not load its file.
	 */
	private static boolean loadFailed;
	
	/**
	 * Copies the bundled resource of the same file name when the file is absent, then loads it. On
	 * a read or parse failure the error is logged and an empty configuration is returned, and
	 * updateConfig leaves the file as it is.
	 */
	public static FileConfiguration getYML(File file, MainClass main) {
		if(!file.exists()) {
			file.getParentFile().mkdirs();
			Bukkit.getLogger().info(file.getName());
			main.saveResource(file.getName(), false);
			Bukkit.getConsoleSender().sendMessage("§aConfiguration file has been created!");
		}
		
		 FileConfiguration config = new YamlConfiguration();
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

	public static FileConfiguration getConfigurationFile() {
		return Configuration;
	}

	public static void setConfigurationFile(FileConfiguration newFile) {
		Configuration = newFile;
	}
	
	/**
	 * Only the file on disk is replaced; the configuration held here stays as loaded until set
	 * again. The version match ignores case.
	 */
	public static void updateConfig() {
		FileConfiguration config = getConfigurationFile();
		String version = config.getString("Config-ver");
		// a config without a version key is treated as outdated; one that could not be loaded is kept
		if(!loadFailed && (version == null || !version.equalsIgnoreCase("2.0.0"))) {
			Bukkit.getConsoleSender().sendMessage("§cConfiguration versions mismatched! Old configuration was\nreplaced with new one!");
			File file = new File(plugin.getDataFolder(), "config.yml");
			file.delete();
			plugin.saveResource(file.getName(), false);
		}
	}
}
