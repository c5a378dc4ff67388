// Stand-in for the Bukkit API's ItemStack: an item of a material that has taken some damage.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private final Material type;
    private final short durability;
    private final ItemMeta meta = new ItemMeta();

    public ItemStack(Material type, short durability) {
        this.type = type;
        this.durability = durability;
    }

    public Material getType() {
        return type;
    }

    public short getDurability() {
        return durability;
    }

    public ItemMeta getItemMeta() {
        return meta;
    }
}
