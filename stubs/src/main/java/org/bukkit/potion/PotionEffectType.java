// Stand-in for the Bukkit API's PotionEffectType: only the type this plug-in gives.
package org.bukkit.potion;

public enum PotionEffectType {
    SLOW_DIGGING
}
