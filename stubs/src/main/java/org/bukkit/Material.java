// Stand-in for the Bukkit API's Material: the materials this plug-in is tried with, and their maximum durability.
package org.bukkit;

public enum Material {
    AIR(0), WOOD_PICKAXE(59), STONE_PICKAXE(131), IRON_PICKAXE(250), GOLD_PICKAXE(32), DIAMOND_PICKAXE(1561), SHEARS(238);

    private final short maxDurability;

    Material(int maxDurability) {
        this.maxDurability = (short) maxDurability;
    }

    public short getMaxDurability() {
        return maxDurability;
    }
}
