// Stand-in for CraftBukkit's CraftPlayer: the online player, who prints what he receives behind his name.
package org.bukkit.craftbukkit.v1_8_R1.entity;

import java.io.PrintStream;

import net.minecraft.server.v1_8_R1.EntityPlayer;
import net.minecraft.server.v1_8_R1.PlayerConnection;

import org.bukkit.entity.Player;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;

public class CraftPlayer implements Player {
    private final String name;
    private final PrintStream out;
    private final PlayerInventory inventory = new PlayerInventory();
    private final EntityPlayer handle = new EntityPlayer(new PlayerConnection(this::receive));

    public CraftPlayer(String name, PrintStream out) {
        this.name = name;
        this.out = out;
    }

    private void receive(Object what) {
        out.println("[" + name + "] " + what);
    }

    public EntityPlayer getHandle() {
        return handle;
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public void addPotionEffect(PotionEffect effect) {
        // Prints the effect after Steve's name instead of applying it, unlike CraftBukkit.
        receive(effect);
    }

    @Override
    public void sendMessage(String message) {
        receive(message);
    }
}
