// Stand-in for the game server's EnumTitleAction.
package net.minecraft.server.v1_8_R1;

public enum EnumTitleAction {
    TITLE, SUBTITLE
}
