/*
 * Warns a player whose tool is close to breaking each time they break a block. Every event
 * re-reads the messages, title texts, per-tier switches and title timings from ConfigManager's
 * shared configuration. It then works out the tool's tier from the held item's maximum durability.
 * When the damage taken is within three points of that maximum, it applies a mining slowdown and
 * sends the tier's chat message and title/subtitle pair, each gated by config flags.
 */
package me.schiller.itemBreakNotify.Events;

import me.schiller.itemBreakNotify.configurationFiles.ConfigManager;

import net.minecraft.server.v1_8_R1.ChatSerializer;
import net.minecraft.server.v1_8_R1.EnumTitleAction;
import net.minecraft.server.v1_8_R1.PacketPlayOutTitle;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.craftbukkit.v1_8_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class BlockBreak implements Listener{
	
	/**
	 * Turns '&'-prefixed color codes into the section-sign codes Bukkit chat uses. It is applied
	 * both to plain chat messages and to the whole JSON string of each title packet.
	 */
	private static String format(String format) {
		return ChatColor.translateAlternateColorCodes('&', format);
	}
	
	@EventHandler
	public void onBreak(BlockBreakEvent e) {
		// Read on every event rather than cached, so a configuration installed through
		// setConfigurationFile applies from the next block break.
		FileConfiguration config = ConfigManager.getConfigurationFile();
		
		String woodenmsg = config.getString("messages.Wooden-tools");
		String stonemsg = config.getString("messages.Stone-tools");
		String ironmsg = config.getString("messages.Iron-tools");
		String goldmsg = config.getString("messages.Golden-tools");
		String diamondmsg = config.getString("messages.Diamond-tools");
		
		String woodentit = config.getString("titles.Wooden-tools.title");
		String stonetit = config.getString("titles.Stone-tools.title");
		String ironetit = config.getString("titles.Iron-tools.title");
		String goldentit = config.getString("titles.Golden-tools.title");
		String diamondtit = config.getString("titles.Diamond-tools.title");
		
		String woodensub = config.getString("titles.Wooden-tools.subtitle");
		String stonesub = config.getString("titles.Stone-tools.subtitle");
		String ironsub = config.getString("titles.Iron-tools.subtitle");
		String goldensub = config.getString("titles.Golden-tools.subtitle");
		String diamondsub = config.getString("titles.Diamond-tools.subtitle");

		boolean enabledforwooden = config.getBoolean("configuration.Enabled-for-wooden-tools");
		boolean enabledforstone = config.getBoolean("configuration.Enabled-for-stone-tools");
		boolean enabledforiron = config.getBoolean("configuration.Enabled-for-iron-tools");
		boolean enabledforgolden = config.getBoolean("configuration.Enabled-for-golden-tools");
		boolean enabledfordiamond = config.getBoolean("configuration.Enabled-for-diamond-tools");
		
		boolean enchmsgwood = config.getBoolean("enchanted-items-only.Wooden");
		boolean enchmshstone = config.getBoolean("enchanted-items-only.Stone");
		boolean enchmsgiron = config.getBoolean("enchanted-items-only.Iron");
		boolean enchmsggolden = config.getBoolean("enchanted-items-only.Golden");
		boolean enchmsgdiamond = config.getBoolean("enchanted-items-only.Diamond");
		
		// These delays are in seconds and are multiplied by 20 below to get ticks.
		int fadein = config.getInt("titles.title-delays.fade-in");
		int stay = config.getInt("titles.title-delays.stay");
		int fadeout = config.getInt("titles.title-delays.fade-out");
		
		// The two global switches gate chat messages and titles separately. The mining slowdown
		// further down is applied whether or not either is on.
		boolean sendmessages = config.getBoolean("send-messages");
		boolean sendtitles = config.getBoolean("send-titles");
		
		Player p = e.getPlayer();
		// getDurability is the damage taken, counting up from 0 as the tool wears. It is not the
		// uses remaining.
		ItemStack item = p.getInventory().getItemInHand();
		int durability = item.getDurability();
		
		// Title and subtitle packets for all five tiers are built on every event, before any
		// check, and only the matching tier's pair is sent. Timing example: a fade-in of 1 second
		// becomes 20 ticks. Color codes are translated before ChatSerializer parses the JSON, so
		// configured '&' codes end up inside the text value.
		PacketPlayOutTitle wpick = new PacketPlayOutTitle(EnumTitleAction.TITLE, ChatSerializer.a(format("{\"text\":\"" + 
		woodentit + "\"}")), fadein*20, stay*20, fadeout*20);	
		PacketPlayOutTitle wpickst = new PacketPlayOutTitle(EnumTitleAction.SUBTITLE, ChatSerializer
	    .a(format("{\"text\":\"" + woodensub + "\"}")));
		
		PacketPlayOutTitle spick = new PacketPlayOutTitle(EnumTitleAction.TITLE, ChatSerializer.a(format("{\"text\":\"" + 
		stonetit + "\"}")), fadein*20, stay*20, fadeout*20);	
		PacketPlayOutTitle spickst = new PacketPlayOutTitle(EnumTitleAction.SUBTITLE, ChatSerializer
		.a(format("{\"text\":\"" + stonesub + "\"}")), fadein*20, stay*20, fadeout*20);
		
		PacketPlayOutTitle ipick = new PacketPlayOutTitle(EnumTitleAction.TITLE, ChatSerializer.a(format("{\"text\":\"" + 
		ironetit + "\"}")), fadein*20, stay*20, fadeout*20);	
		PacketPlayOutTitle ipickst = new PacketPlayOutTitle(EnumTitleAction.SUBTITLE, ChatSerializer
		.a(format("{\"text\":\"" + ironsub + "\"}")), fadein*20, stay*20, fadeout*20);
		
		PacketPlayOutTitle gpick = new PacketPlayOutTitle(EnumTitleAction.TITLE, ChatSerializer.a(format("{\"text\":\"" + 
		goldentit + "\"}")), fadein*20, stay*20, fadeout*20);	
		PacketPlayOutTitle gpickst = new PacketPlayOutTitle(EnumTitleAction.SUBTITLE, ChatSerializer
		.a(format("{\"text\":\"" + goldensub + "\"}")), fadein*20, stay*20, fadeout*20);
		
		PacketPlayOutTitle dpick = new PacketPlayOutTitle(EnumTitleAction.TITLE, ChatSerializer.a(format("{\"text\":\"" + 
		diamondtit + "\"}")), fadein*20, stay*20, fadeout*20);	
		PacketPlayOutTitle dpickst = new PacketPlayOutTitle(EnumTitleAction.SUBTITLE, ChatSerializer
		.a(format("{\"text\":\"" + diamondsub + "\"}")), fadein*20, stay*20, fadeout*20);
		//if enabled for wooden tools
		if(enabledforwooden) { 
			// The tier is recognised only by maximum durability, so any item with a maximum of 59
			// matches here. The five maxima checked in this method are all different, so at most
			// one of the five blocks acts on a single break.
			if(item.getType().getMaxDurability() == 59) {
				// The threshold is the maximum minus 3. Damage of 57, 58 or 59 passes, while 56
				// does not. Every tier below uses the same offset from its own maximum.
				if(durability > 56) {
					// When the tier's enchanted-only flag is true, only items with at least one
					// enchantment trigger the warning. When it is false, the else branch does the
					// same work with no enchantment check.
					if(enchmsgwood) {
						if (!item.getItemMeta().getEnchants().isEmpty()) {
							// 60 ticks is 3 seconds at 20 ticks per second. Amplifier 3 means
							// Mining Fatigue level IV.
							p.addPotionEffect(new PotionEffect(PotionEffectType.SLOW_DIGGING, 60, 3));
							if (sendmessages) {
								p.sendMessage(format(woodenmsg));
							}
							// The title packet is sent before the subtitle packet. Only this pair
							// is sent, so any timing the client uses comes from the values passed
							// when these packets were built.
							if (sendtitles) {
							    ((CraftPlayer)p).getHandle().playerConnection.sendPacket(wpick);
							    ((CraftPlayer)p).getHandle().playerConnection.sendPacket(wpickst);
							}
						}
					} else {
						p.addPotionEffect(new PotionEffect(PotionEffectType.SLOW_DIGGING, 60, 3));
						if (sendmessages) {
							p.sendMessage(format(woodenmsg));
						}
						if (sendtitles) {
						    ((CraftPlayer)p).getHandle().playerConnection.sendPacket(wpick);
						    ((CraftPlayer)p).getHandle().playerConnection.sendPacket(wpickst);
						}
					}
				}
			}
		}
		//if enabled for stone tools
		if(enabledforstone) {
			// Same pattern for the stone tier: a maximum of 131, warning once damage reaches 129.
			if(item.getType().getMaxDurability() == 131) {
				if(durability > 128) {
					if(enchmshstone) {
						if (!item.getItemMeta().getEnchants().isEmpty()) {
							p.addPotionEffect(new PotionEffect(PotionEffectType.SLOW_DIGGING, 60, 3));
							if (sendmessages) {
								p.sendMessage(format(stonemsg));
							}
							if (sendtitles) {
							    ((CraftPlayer)p).getHandle().playerConnection.sendPacket(spick);
							    ((CraftPlayer)p).getHandle().playerConnection.sendPacket(spickst);
							}
						}
					} else {
						p.addPotionEffect(new PotionEffect(PotionEffectType.SLOW_DIGGING, 60, 3));
						if (sendmessages) {
							p.sendMessage(format(stonemsg));
						}
						if (sendtitles) {
						    ((CraftPlayer)p).getHandle().playerConnection.sendPacket(spick);
						    ((CraftPlayer)p).getHandle().playerConnection.sendPacket(spickst);
						}
					}
				}
			}
		}
		//if enabled for iron tools
		if(enabledforiron) {
			// Same pattern for the iron tier: a maximum of 250, warning once damage reaches 248.
			if(item.getType().getMaxDurability() == 250) {
				if(durability > 247) {
					if(enchmsgiron) {
						if (!item.getItemMeta().getEnchants().isEmpty()) {
							p.addPotionEffect(new PotionEffect(PotionEffectType.SLOW_DIGGING, 60, 3));
							if (sendmessages) {
								p.sendMessage(format(ironmsg));
							}
							if (sendtitles) {
							    ((CraftPlayer)p).getHandle().playerConnection.sendPacket(ipick);
							    ((CraftPlayer)p).getHandle().playerConnection.sendPacket(ipickst);
							}
						}
					} else {
						p.addPotionEffect(new PotionEffect(PotionEffectType.SLOW_DIGGING, 60, 3));
						if (sendmessages) {
							p.sendMessage(format(ironmsg));
						}
						if (sendtitles) {
						    ((CraftPlayer)p).getHandle().playerConnection.sendPacket(ipick);
						    ((CraftPlayer)p).getHandle().playerConnection.sendPacket(ipickst);
						}
					}
				}
			}
		}
		//if enabled for golden tools
		if(enabledforgolden) {
			// Same pattern for the golden tier: a maximum of 32, warning once damage reaches 30.
			// Because this tier's maximum is so small, the warning starts after only 30 uses.
			if(item.getType().getMaxDurability() == 32) {
				if(durability > 29) {
					if(enchmsggolden) {
						if (!item.getItemMeta().getEnchants().isEmpty()) {
							p.addPotionEffect(new PotionEffect(PotionEffectType.SLOW_DIGGING, 60, 3));
							if (sendmessages) {
								p.sendMessage(format(goldmsg));
							}
							if (sendtitles) {
							    ((CraftPlayer)p).getHandle().playerConnection.sendPacket(gpick);
							    ((CraftPlayer)p).getHandle().playerConnection.sendPacket(gpickst);
							}
						}
					} else {
						p.addPotionEffect(new PotionEffect(PotionEffectType.SLOW_DIGGING, 60, 3));
						if (sendmessages) {
							p.sendMessage(format(goldmsg));
						}
						if (sendtitles) {
						    ((CraftPlayer)p).getHandle().playerConnection.sendPacket(gpick);
						    ((CraftPlayer)p).getHandle().playerConnection.sendPacket(gpickst);
						}
					}
				}
			}
		}
		
		//if enabled for diamond tools
		if(enabledfordiamond) {
			// Same pattern for the diamond tier: a maximum of 1561, warning once damage reaches
			// 1559.
			if(item.getType().getMaxDurability() == 1561) {
				if(durability > 1558) {
					if(enchmsgdiamond) {
						if (!item.getItemMeta().getEnchants().isEmpty()) {
							// Within the diamond block, this enchanted branch and the unenchanted
							// one below apply the same effect and send the same message and packet
							// pair.
							p.addPotionEffect(new PotionEffect(PotionEffectType.SLOW_DIGGING, 60, 3));
							if (sendmessages) {
								p.sendMessage(format(diamondmsg));
							}
							if (sendtitles) {
							    ((CraftPlayer)p).getHandle().playerConnection.sendPacket(dpick);
							    ((CraftPlayer)p).getHandle().playerConnection.sendPacket(dpickst);
							}
						}
					} else {
						p.addPotionEffect(new PotionEffect(PotionEffectType.SLOW_DIGGING, 60, 3));
						if (sendmessages) {
							p.sendMessage(format(diamondmsg));
						}
						if (sendtitles) {
						    ((CraftPlayer)p).getHandle().playerConnection.sendPacket(dpick);
						    ((CraftPlayer)p).getHandle().playerConnection.sendPacket(dpickst);
						}
					}
				}
			}
		}
	}
}
