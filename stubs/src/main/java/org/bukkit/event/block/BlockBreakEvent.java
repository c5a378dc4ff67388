// Stand-in for the Bukkit API's BlockBreakEvent: a player broke a block.
package org.bukkit.event.block;

import org.bukkit.entity.Player;

public class BlockBreakEvent {
    private final Player player;

    public BlockBreakEvent(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }
}
