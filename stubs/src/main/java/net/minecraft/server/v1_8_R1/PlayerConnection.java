// Stand-in for the game server's PlayerConnection: delivers each packet to its player.
package net.minecraft.server.v1_8_R1;

import java.util.function.Consumer;

public class PlayerConnection {
    private final Consumer<Object> player;

    public PlayerConnection(Consumer<Object> player) {
        this.player = player;
    }

    public void sendPacket(PacketPlayOutTitle packet) {
        player.accept(packet);
    }
}
