package me.schiller.itemBreakNotify.Events;

import me.schiller.itemBreakNotify.configurationFiles.ConfigManager;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Reads the config on every block break, so a reload takes effect on the next break without
 * re-registering this listener.
 */
public class BlockBreak implements Listener {
    /**
     * Function format change '&' color code to proper message color.
     * @param format Text which have to be changed.
     */
    private static String format(String format){
        return ChatColor.translateAlternateColorCodes('&', format);
    }

    /**
     * Every time a block is broken, the tool in the player's hand is checked.
     * If it is almost broken, the configured message is sent and a mining fatigue effect is applied.
     */
    @EventHandler
    public void onBreak(BlockBreakEvent e){
        /*
         * Option values
         */
       FileConfiguration config = ConfigManager.getConfigurationFile();
        // Messages
        String woodenmsg = config.getString("messages.Wooden-tools");
        String stonemsg = config.getString("messages.Stone-tools");
        String ironemsg = config.getString("messages.Iron-tools");
        String goldmsg = config.getString("messages.Golden-tools");
        String diamondmsg = config.getString("messages.Diamond-tools");
        // Enabled materials
        boolean enabledforwooden = config.getBoolean("configuration.Enabled-for-wooden-tools");
        boolean enabledforstone = config.getBoolean("configuration.Enabled-for-stone-tools");
        boolean enabledforiron = config.getBoolean("configuration.Enabled-for-iron-tools");
        boolean enabledforgolden = config.getBoolean("configuration.Enabled-for-golden-tools");
        boolean enabledfordiamond = config.getBoolean("configuration.Enabled-for-diamond-tools");
        // Enabled options for enchanted items
        boolean enchmsgwood = config.getBoolean("enchanted-items-only.Wooden");
        boolean enchmshstone = config.getBoolean("enchanted-items-only.Stone");
        boolean enchmsgiron = config.getBoolean("enchanted-items-only.Iron");
        boolean enchmsggolden = config.getBoolean("enchanted-items-only.Golden");
        boolean enchmsgdiamond = config.getBoolean("enchanted-items-only.Diamond");

        /*
         * Player values
         */
        Player p = e.getPlayer();
        // An empty hand has a max durability of 0, so none of the tier checks below match it.
        ItemStack item = p.getInventory().getItemInHand();
        int durability = item.getDurability();

        /**
         * Methods for BlockBreakEvent will be called here
         */

        if(enabledforwooden) { // Broken tool messages will trigger only for enabled materials in the config file.
            // The tier is recognised only by its max durability, so any item type with the same
            // value goes through this branch. Since the five values differ, at most one branch
            // runs per event.
            if(item.getType().getMaxDurability() == 59){ // Check if the item in players hand is wooden
                // Each threshold is the max durability minus 3, so it has to change together with
                // the value above it. For example, with a max of 59 this fires at 57 or more
                // damage.
                if(durability > 56){ // If item in players hand has taken more than 56 damage, that'll mean that this item is almost broken
                    if(enchmsgwood) { // If enchmsgwood is true it'll mean that administrator only wants to get broken tools messages for enchanted items, otherwise it'll return message every single time the tool is almost broken

                        // The item meta is read only after the durability check has matched, so it
                        // is only read for items with a max durability.
                        if(!item.getItemMeta().getEnchants().isEmpty()) {

                            p.sendMessage(format(woodenmsg));

                            // 60 ticks is 3 seconds at 20 ticks per second. Amplifier 3 is level
                            // IV. The effect is reapplied on every break while the tool stays in
                            // range.
                            PotionEffect nodig = new PotionEffect(PotionEffectType.SLOW_DIGGING, 60, 3);
                            p.addPotionEffect(nodig);
                        }
                    } else { // Here if administrator decided to get message every time, it'll return message every single time if player have low broken tool
                        p.sendMessage(format(woodenmsg));

                        PotionEffect nodig = new PotionEffect(PotionEffectType.SLOW_DIGGING, 60, 3);
                        p.addPotionEffect(nodig);
                    }
                }
            }
        }
        if(enabledforstone) { // Broken tool messages will trigger only for enabled materials in the config file.
            // Same rule as the wooden branch: max 131, and the warning fires at 129 or more
            // damage.
            if(item.getType().getMaxDurability() == 131){ // Check if the item in players hand is stone
                if(durability > 128){ // If item in players hand has taken more than 128 damage, that'll mean that this item is almost broken
                    if(enchmshstone) { // If enchmshstone is true it'll mean that administrator only wants to get broken tools messages for enchanted items, otherwise it'll return message every single time the tool is almost broken
                        if(!item.getItemMeta().getEnchants().isEmpty()) {
                            p.sendMessage(format(stonemsg));
                            PotionEffect nodig = new PotionEffect(PotionEffectType.SLOW_DIGGING, 60, 3);
                            p.addPotionEffect(nodig);
                        }
                    } else { // Here if administrator decided to get message every time, it'll return message every single time if player have low broken tool
                        p.sendMessage(format(stonemsg));

                        PotionEffect nodig = new PotionEffect(PotionEffectType.SLOW_DIGGING, 60, 3);
                        p.addPotionEffect(nodig);
                    }
                }
            }
        }

        if(enabledforiron) { // Broken tool messages will trigger only for enabled materials in the config file.
            // Same rule: max 250, and the warning fires at 248 or more damage.
            if(item.getType().getMaxDurability() == 250){ // Check if the item in players hand is iron
                if(durability > 247){ // If item in players hand has taken more than 247 damage, that'll mean that this item is almost broken
                    if(enchmsgiron) { // If enchmsgiron is true it'll mean that administrator only wants to get broken tools messages for enchanted items, otherwise it'll return message every single time the tool is almost broken
                        if(!item.getItemMeta().getEnchants().isEmpty()) {
                            p.sendMessage(format(ironemsg));

                            PotionEffect nodig = new PotionEffect(PotionEffectType.SLOW_DIGGING, 60, 3);
                            p.addPotionEffect(nodig);
                        }
                    } else { // Here if administrator decided to get message every time, it'll return message every single time if player have low broken tool
                        p.sendMessage(format(ironemsg));

                        PotionEffect nodig = new PotionEffect(PotionEffectType.SLOW_DIGGING, 60, 3);
                        p.addPotionEffect(nodig);
                    }
                }
            }
        }

        if(enabledforgolden) { // Broken tool messages will trigger only for enabled materials in the config file.
            // Same rule: max 32, and the warning fires at 30 or more damage.
            if(item.getType().getMaxDurability() == 32){ // Check if the item in players hand is gold
                if(durability > 29){ // If item in players hand has taken more than 29 damage, that'll mean that this item is almost broken
                    if(enchmsggolden) { // If enchmsggolden is true it'll mean that administrator only wants to get broken tools messages for enchanted items, otherwise it'll return message every single time the tool is almost broken
                        if(!item.getItemMeta().getEnchants().isEmpty()) {
                            p.sendMessage(format(goldmsg));

                            PotionEffect nodig = new PotionEffect(PotionEffectType.SLOW_DIGGING, 60, 3);
                            p.addPotionEffect(nodig);
                        }
                    } else { // Here if administrator decided to get message every time, it'll return message every single time if player have low broken tool
                        p.sendMessage(format(goldmsg));

                        PotionEffect nodig = new PotionEffect(PotionEffectType.SLOW_DIGGING, 60, 3);
                        p.addPotionEffect(nodig);
                    }
                }
            }
        }
        if(enabledfordiamond) { // Broken tool messages will trigger only for enabled materials in the config file.
            // Same rule: max 1561, and the warning fires at 1559 or more damage.
            if(item.getType().getMaxDurability() == 1561){ // Check if the item in players hand is diamond
                if(durability > 1558) { // If item in players hand has taken more than 1558 damage, that'll mean that this item is almost broken
                    if(enchmsgdiamond) { // If enchmsgdiamond is true it'll mean that administrator only wants to get broken tools messages for enchanted items, otherwise it'll return message every single time the tool is almost broken
                        if (!item.getItemMeta().getEnchants().isEmpty()) {
                            p.sendMessage(format(diamondmsg));

                            PotionEffect nodig = new PotionEffect(PotionEffectType.SLOW_DIGGING, 60, 3);
                            p.addPotionEffect(nodig);
                        }
                    } else { // Here if administrator decided to get message every time, it'll return message every single time if player have low broken tool
                        p.sendMessage(format(diamondmsg));

                        PotionEffect nodig = new PotionEffect(PotionEffectType.SLOW_DIGGING, 60, 3);
                        p.addPotionEffect(nodig);
                    }
                }
            }
        }
    }
}
