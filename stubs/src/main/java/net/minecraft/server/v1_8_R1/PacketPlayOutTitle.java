// Stand-in for the game server's title packet: its action, its text, and its fade-in, stay and fade-out ticks where it has them.
package net.minecraft.server.v1_8_R1;

public class PacketPlayOutTitle {
    private final EnumTitleAction action;
    private final String text;
    private String times = "";

    public PacketPlayOutTitle(EnumTitleAction action, String text) {
        this.action = action;
        this.text = text;
    }

    public PacketPlayOutTitle(EnumTitleAction action, String text, int fadeIn, int stay, int fadeOut) {
        this(action, text);
        times = " " + fadeIn + " " + stay + " " + fadeOut;
    }

    @Override
    public String toString() {
        return action + " " + text + times;
    }
}
