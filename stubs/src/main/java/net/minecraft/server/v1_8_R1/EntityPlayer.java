// Stand-in for the game server's EntityPlayer: the player's entity, with its connection.
package net.minecraft.server.v1_8_R1;

public class EntityPlayer {
    public final PlayerConnection playerConnection;

    public EntityPlayer(PlayerConnection playerConnection) {
        this.playerConnection = playerConnection;
    }
}
