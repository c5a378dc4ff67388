/*
 * Handles the itembreaknotify command and its ibn alias: with no arguments it sends a help menu,
 * and with the single argument reload it reloads the plugin configuration and confirms. Players
 * and other senders take the same path, except that other senders get two blank lines before the
 * menu.
 */
package me.schiller.itemBreakNotify.commands;

import me.schiller.itemBreakNotify.MainClass;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class CommandManager implements CommandExecutor {

    /**
     * Looked up once, when the executor is built, which MainClass does in onEnable.
     */
    private Plugin plugin = MainClass.getPlugin(MainClass.class);

    public CommandManager(){
    }

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        /*
         * Commands for the plugin
         */
        if(cmd.getName().equalsIgnoreCase("itembreaknotify") || cmd.getName().equalsIgnoreCase("ibn")){

            if(sender instanceof Player){
                Player p = (Player) sender;

                // Two or more arguments, or one argument other than reload, send nothing.
                switch (args.length) {
                    case 0:
                        p.sendMessage("§eItemBreakNotify commands:\n§b* §c/itembreaknotify §7- Displays this menu.\n§b* §c/itembreaknotify reload §7- Reloads plugin configuration file.\n§b* §c/ibn §7- Works as commands alias.\n");
                        break;
                    case 1:
                        if (args[0].equalsIgnoreCase("reload")) { // Plugin reload
                            // This is MainClass's override, so it rereads config.yml, replaces it
                            // on a version mismatch and swaps the shared configuration BlockBreak
                            // reads.
                            plugin.reloadConfig();
                            p.sendMessage("§eItem break notify §areloaded successfuly!");
                        }
                        break;
                }
                return true;
            } else {
                switch (args.length) {
                    case 0:
                        sender.sendMessage("\n\n§eItemBreakNotify commands:\n§b* §c/itembreaknotify §7- Displays this menu.\n§b* §c/itembreaknotify reload §7- Reloads plugin configuration file.\n§b* §c/ibn §7- Works as commands alias.\n");
                        break;
                    case 1:
                        if (args[0].equalsIgnoreCase("reload")) { // Plugin reload
                            plugin.reloadConfig();
                            sender.sendMessage("§eItem break notify §areloaded successfuly!");
                        }
                        break;
                }
                return true;
            }
        }
        // Every path returns true, so Bukkit never shows the command's usage text.
        return true;
    }
}
