// Stand-in for the Bukkit API's ItemMeta: an item's enchantments, by name, with their levels.
package org.bukkit.inventory.meta;

import java.util.HashMap;
import java.util.Map;

public class ItemMeta {
    private final Map<String, Integer> enchants = new HashMap<>();

    public Map<String, Integer> getEnchants() {
        return enchants;
    }
}
